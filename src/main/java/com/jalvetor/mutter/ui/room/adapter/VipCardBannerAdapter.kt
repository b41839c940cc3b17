/*
 * Shows VIP card images in a banner, one image view per page, loaded straight from each bean's
 * cardUrl. Both the holder and the bean may be null, and each null is passed on to the image
 * loader.
 */
package com.jalvetor.mutter.ui.room.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.databinding.ItemVipCardBannerBinding
import com.jalvetor.mutter.ui.room.bean.VipCardImageBean
import com.jalvetor.mutter.utils.ImageUtils
import com.youth.banner.adapter.BannerAdapter

class VipCardBannerAdapter(private val cardList: List<VipCardImageBean?>): BannerAdapter<VipCardImageBean?, VipCardBannerAdapter.BannerViewHolder>(cardList) {

    override fun onBindView(
        holder: BannerViewHolder?,
        bean: VipCardImageBean?,
        position: Int,
        size: Int
    ) {
       // Unlike the other adapters here, cardUrl is not passed through UrlUtils.resolveImageUrl.
       ImageUtils.loadProcessedImage(holder?.binding?.banner?.context, holder?.binding?.banner, bean?.cardUrl)
    }

    override fun onCreateHolder(group: ViewGroup?, viewType: Int): BannerViewHolder {

       val binding= ItemVipCardBannerBinding.inflate(LayoutInflater.from(group?.context),group,false)
        return BannerViewHolder(binding)

    }

    /**
     * The binding type is nullable, but the non-null assertion means a null binding fails when the
     * holder is built.
     */
    class BannerViewHolder(val binding: ItemVipCardBannerBinding?): RecyclerView.ViewHolder(binding!!.root)


}
