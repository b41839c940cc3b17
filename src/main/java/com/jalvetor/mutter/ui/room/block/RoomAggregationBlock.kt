/*
 * Hosts a banner aggregation fragment inside a collapsible banner layout and keeps an expand icon
 * and the expanded state in step with the number of visible banners and the room's PK info.
 * initViews adds the fragment and sets the starting state when PK info already exists. The two
 * event handlers adjust the state later. Every expand change goes through setBannerExpanded, which
 * stores the state in RoomController's auto-up-mic flag and swaps the icon. skipBannerUpdate makes
 * banner update events wait until the delayed first count has run.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomAggregationLayoutBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.dynamic.bean.RoomBannerUpdateEvent
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo
import com.jalvetor.mutter.ui.room.fragment.RoomBannerAggregationFragment
import com.jalvetor.mutter.utils.ViewClickUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomAggregationBlock : BaseDbDebrisFragment<BlockRoomAggregationLayoutBinding>()  {

    override fun getLayoutRes(): Int = R.layout.block_room_aggregation_layout

    /**
     * Set when PK info is seen, either at init or on a status 1 event, and cleared on status 5, so
     * the status 1 branch runs once per PK.
     */
    private var pkBannerShown = false

    /**
     * Last count stored by the banner update handler. Starting at 0 means the first update with
     * any visible banner counts as a change.
     */
    private var bannerCount = 0

    /**
     * True for about 1000 ms after initViews finds PK info. Banner update events in that window
     * are ignored.
     */
    private var skipBannerUpdate = false

    override fun initViews() {
        register()
        val fragment = RoomBannerAggregationFragment()
        activity.supportFragmentManager.beginTransaction().apply {
            add(R.id.eflRoomAggregationBanner, fragment)
            show(fragment)
            commitAllowingStateLoss()
        }
        if(null != RoomController.getInstance().pkInfo){
            pkBannerShown = true
            skipBannerUpdate = true
            // The count is read after a delay, which leaves time for the added banners to appear.
            // For example, 3 visible banners show the icon and 2 hide it.
            binding.bannerLayout.postDelayed({
                if(countVisibleBanners() > 2) {
                    binding.expandIcon.visibility = View.VISIBLE
                }else{
                    binding.expandIcon.visibility = View.GONE
                }
                skipBannerUpdate = false
            },1000)
            // The layout is toggled only when the stored auto-up-mic flag is false. toggle()
            // returns the new expanded state, and setBannerExpanded writes it back.
            if(!RoomController.getInstance().isAutoUpMic){
                setBannerExpanded(binding.bannerLayout.toggle())
            }
        }
        ViewClickUtils.throttleClick(binding.expandIcon) {
            setBannerExpanded(binding.bannerLayout.toggle())
        }
    }

    /**
     * Counts visible children of the bannerLayout's first child, which must be a ConstraintLayout
     * or the cast fails. Returns 0 when bannerLayout has no children.
     */
    private fun countVisibleBanners(): Int {
        val childrenLayout = binding.bannerLayout
        return if (childrenLayout.childCount > 0) {
            val aggregationBanner = childrenLayout.getChildAt(0) as ConstraintLayout
            aggregationBanner.children.count { it.isVisible }
        } else {
            0
        }
    }

    /**
     * The expanded state is persisted through RoomController's auto-up-mic flag. The icon shows
     * the close image while expanded and the open image while collapsed.
     */
    private fun setBannerExpanded(isExpand: Boolean) {
       RoomController.getInstance().setAutoUpMic( isExpand)
        if (isExpand) {
            binding.expandIcon.setImageResource(R.mipmap.ic_room_banner_expand_close)
        } else
            binding.expandIcon.setImageResource(R.mipmap.ic_room_banner_expand_open)
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onEvent(event: RoomPkInfo?) {
        if (event?.status == 1) {
            if (!pkBannerShown) {
                pkBannerShown = true
                // This local shadows the field, so the count stored for the banner update handler
                // is not changed here.
                val bannerCount = countVisibleBanners()
                if (bannerCount <= 2) {
                    binding.expandIcon.visibility = View.GONE
                } else {
                    binding.expandIcon.visibility = View.VISIBLE
                    if (binding.bannerLayout.isExpanded()) {
                        setBannerExpanded(binding.bannerLayout.toggle())
                    }
                }
            }
        }
        if (event?.status == 5) {
            pkBannerShown = false
            binding.expandIcon.visibility = View.GONE
            if (!binding.bannerLayout.isExpanded()) {
                setBannerExpanded(binding.bannerLayout.toggle())
            }
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onEvent(event: RoomBannerUpdateEvent) {
        if(skipBannerUpdate){
            return
        }
        val newBannerCount = countVisibleBanners()
        if(newBannerCount != bannerCount) {
            bannerCount = newBannerCount
            // Only statuses 1, 3 and 4 adjust the layout. The lambda always yields Unit, so the
            // run block runs only when pkInfo is null.
            RoomController.getInstance().pkInfo?.let {
                if (it.status == 1 || it.status == 3 || it.status == 4) {
                    if (newBannerCount <= 2) {
                        binding.expandIcon.visibility = View.GONE
                        if (!binding.bannerLayout.isExpanded()) {
                            setBannerExpanded(binding.bannerLayout.toggle())
                        }
                    } else {
                        binding.expandIcon.visibility = View.VISIBLE
                        if (binding.bannerLayout.isExpanded()) {
                            setBannerExpanded(binding.bannerLayout.toggle())
                        }
                    }
                }
            }?: run {
                binding.expandIcon.visibility = View.GONE
            }
        }
    }
}
