/*
 * Fills a looping banner with jump icons, each a static image or an SVGA animation, chosen by the
 * URL's extension. Binding handles only static images. SVGA playback and the one-time badge
 * animation run when a page attaches to the window. Both steps read the same bean: binding
 * receives it directly, while attaching looks it up through the banner's real-position mapping.
 * Attaching also changes the bean's isNew flag in the shared list, so the badge state carries over
 * to later attaches.
 */
package com.jalvetor.mutter.ui.room.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.ItemRoomJumpBannerBinding
import com.jalvetor.mutter.ui.room.bean.RoomJumpBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.youth.banner.adapter.BannerAdapter

class RoomJumpBannerAdapter(private val list: List<RoomJumpBean>): BannerAdapter<RoomJumpBean, RoomJumpBannerAdapter.BannerViewHolder>(list) {

    /**
     * Checks the whole URL string, ignoring case, so "a.SVGA" counts.
     */
    private fun isSvgaUrl(url: String): Boolean {
        return url.lowercase().endsWith(".svga")
    }

    class BannerViewHolder(val binding: ItemRoomJumpBannerBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * For SVGA URLs this only swaps which view is shown. The animation is loaded later, in
     * onViewAttachedToWindow.
     */
    override fun onBindView(holder: BannerViewHolder, data: RoomJumpBean, position: Int, size: Int) {
        val url = data.luckIcon
        if (!isSvgaUrl(url)) {
            holder.binding.itemJumpSvga.visibility = View.GONE
            holder.binding.itemJumpImage.visibility = View.VISIBLE
            ImageUtils.loadDefaultImage(holder.binding.root.context, holder.binding.itemJumpImage, UrlUtils.resolveImageUrl(data.luckIcon))
        } else {
            holder.binding.itemJumpSvga.visibility = View.VISIBLE
            holder.binding.itemJumpImage.visibility = View.GONE
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val itemBinding =
            ItemRoomJumpBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Keeps the loaded animation when the view detaches. On reattach, the existing animation
        // is reused only if drawable is non-null and the view's tag holds the same luckIcon URL;
        // otherwise the URL is fetched again.
        itemBinding.itemJumpSvga.setClearsAfterDetached(false)
        return BannerViewHolder(itemBinding)
    }

    override fun onViewAttachedToWindow(holder: BannerViewHolder) {
        super.onViewAttachedToWindow(holder)

        // The banner's adapter position can include its loop padding, so getRealPosition maps it
        // back to an index in mDatas, the base class's copy of the list.
        val position = holder.bindingAdapterPosition
       val bean= mDatas[getRealPosition(position)]
        if (isSvgaUrl(bean.luckIcon)) {
            // The tag is used to tell whether the retained drawable belongs to this bean or is
            // left over from a recycled page.
            if(holder.binding.itemJumpSvga.drawable!=null && holder.binding.itemJumpSvga.tag == bean.luckIcon){
                holder.binding.itemJumpSvga.startAnimation()
            }else{
                // The tag is set before loading, so a later attach with the same URL restarts the
                // animation instead of fetching it again.
                holder.binding.itemJumpSvga.tag = bean.luckIcon
                SvgaUtils.playUrlSvgaWithLoop(
                    holder.binding.itemJumpSvga,
                    UrlUtils.resolveImageUrl(bean.luckIcon),
                    false
                )
            }
        }

        // isNew 1 plays the "newDraw" animation and 0 plays the "updateDraw" one, each once
        // (repeatCount 0). Either case then sets isNew to 2, so the next attach falls into the
        // else branch and hides the view. Any other value also hides it.
        when(bean.isNew){
            1->{
                holder.binding.drawUpdateAnim.visibility = View.VISIBLE
                holder.binding.drawUpdateAnim.setAnimation("newDraw/data.json")
                holder.binding.drawUpdateAnim.setImageAssetsFolder("newDraw/images")
                holder.binding.drawUpdateAnim.repeatCount = 0
                holder.binding.drawUpdateAnim.playAnimation()
                bean.isNew = 2
            }
            0->{
                holder.binding.drawUpdateAnim.visibility= View.VISIBLE
                holder.binding.drawUpdateAnim.setAnimation("updateDraw/data.json")
                holder.binding.drawUpdateAnim.setImageAssetsFolder("updateDraw/images")
                holder.binding.drawUpdateAnim.repeatCount = 0
                holder.binding.drawUpdateAnim.playAnimation()
                bean.isNew = 2
            }
            else->{
                holder.binding.drawUpdateAnim.visibility= View.GONE
            }
        }
    }

}
