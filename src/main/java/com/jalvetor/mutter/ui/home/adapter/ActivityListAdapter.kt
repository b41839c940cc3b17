/*
 * Supplies the pages of a banner carousel of activity items, each with an image, a dimming mask
 * and a close button. onCreateHolder inflates one page layout, and onBindView passes the item and
 * its position to the holder, which loads the image and wires throttled clicks to the shared
 * listener. The adapter keeps a single selected position; setSelectedPosition stores it and
 * rebinds every page, so only the page at that position hides its mask. Clicks made while no
 * listener is set do nothing.
 */
package com.jalvetor.mutter.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.bean.ActivityItemInfo
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.youth.banner.adapter.BannerAdapter

class ActivityListAdapter(list: ArrayList<ActivityItemInfo>) :
    BannerAdapter<ActivityItemInfo, ActivityListAdapter.ActivityListViewHolder>(list) {

    private var listener: ActivityItemListener? = null
    /**
     * Starts at 0, so the first page shows unmasked until setSelectedPosition is called.
     */
    private var selectedPosition: Int = 0

    override fun onBindView(
        holder: ActivityListViewHolder,
        info: ActivityItemInfo?,
        position: Int,
        size: Int
    ) {
        holder.bind(info, position)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ActivityListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_activithy_list_layout, parent, false)
        return ActivityListViewHolder(view)
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Every page is rebound because both the old and the new selected page must change their
        // mask.
        notifyDataSetChanged()
    }

    fun setActivityItemListener(listener: ActivityItemListener) {
        this.listener = listener
    }

    inner class ActivityListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val banner: RoundImageView = itemView.findViewById(R.id.ivActivityListBanner)
        private val closeButton: ImageView = itemView.findViewById(R.id.ivActivityListClose)
        private val mask: RoundImageView = itemView.findViewById(R.id.ivActivityListMask)

        fun bind(info: ActivityItemInfo?, position: Int) {
            // With a null item nothing is touched, so a recycled page keeps whatever it showed
            // before.
            info?.run {
                ImageUtils.loadProcessedImage(itemView.context, banner, UrlUtils.resolveImageUrl(img))
                // For example, with selectedPosition 2 the page at position 2 hides its mask and
                // the pages at 0, 1 and 3 stay dimmed.
                if (selectedPosition == position) {
                    mask.visibility = View.GONE
                } else {
                    mask.visibility = View.VISIBLE
                }
                ViewClickUtils.throttleClick(banner) {
                    // The listener is read when the click happens, so one set after binding still
                    // receives clicks; `this` is the bound item.
                    listener?.onItemClick(this)
                }
                ViewClickUtils.throttleClick(closeButton) {
                    listener?.onClose()
                }
            }
        }
    }


    interface ActivityItemListener {
        fun onItemClick(info: ActivityItemInfo)

        fun onClose()
    }
}
