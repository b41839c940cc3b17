/*
 * Shows the room's banner carousel inside the room activity and routes taps on it. On setup the
 * block asks RoomBannerManager to fetch banners for the current room. The resulting list arrives
 * later as a RoomBannerChangeEvent on the main thread, which either hides the block or rebuilds
 * the carousel. bannerItems is shared by the image adapter and the click handler, so a tapped
 * position indexes the same list that was drawn. Autoplay stops on pause and restarts on resume,
 * and the manager is reset when the block is destroyed.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.i.m.blackmic.RoomBannerManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.bean.RoomBannerItem
import com.jalvetor.mutter.ui.room.event.RoomBannerChangeEvent
import com.jalvetor.mutter.ui.room.event.ShowImmortalGameEvent
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.view.RoundImageView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomBannerBlock : BaseSlice<RoomActivity>(), Consumer<View> {

    /**
     * Backing list for the adapter. It is cleared and refilled on each non-empty event rather than
     * replaced, so the adapter and onBannerClick read the same list.
     */
    private val bannerItems = arrayListOf<RoomBannerItem>()

    /**
     * Registration comes before the fetch, so the block is already subscribed when the banner list
     * comes back as an event.
     */
    override fun initViews() {
        register()
        RoomBannerManager.fetchBanners(RoomController.getInstance().roomId)
    }

    /**
     * RoomBannerManager is reached statically, so it is reset here instead of being released with
     * this block.
     */
    override fun destroy() {
        RoomBannerManager.reset()
        super.destroy()
    }

    override fun onPause() {
        super.onPause()
        // The banner may be missing from the inflated layout, so the lookup is null-checked before
        // its autoplay is stopped.
        if (rootView.findViewById<Banner<*, *>>(MutterR.id.banner_id) != null) {
            rootView.findViewById<Banner<*, *>>(MutterR.id.banner_id).stop()
        }
    }

    override fun onResume() {
        super.onResume()
        // Same null check as onPause, so resume never touches a missing banner.
        if (rootView.findViewById<Banner<*, *>>(MutterR.id.banner_id) != null) {
            rootView.findViewById<Banner<*, *>>(MutterR.id.banner_id).start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomBannerChangeEvent) {
        // An empty list hides the whole block. A non-empty list builds a fresh adapter each time
        // and reapplies the lifecycle observer, the indicator and the click listener before
        // restarting autoplay. For example, three items give three pages and a three-dot circle
        // indicator.
        if (event.list.isEmpty()) {
            hide()
        } else {
            show()
            val list = event.list
            bannerItems.clear()
            bannerItems.addAll(list)
            val adapter = object : BannerImageAdapter<RoomBannerItem>(bannerItems) {
                override fun onBindView(holder: BannerImageHolder, data: RoomBannerItem, position: Int, size: Int) {
                    // The image comes from directSeedingPic after it passes through
                    // UrlUtils.resolveImageUrl.
                    ImageUtils.loadProcessedImage(activity, holder.imageView, UrlUtils.resolveImageUrl(data.directSeedingPic))
                }

                override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerImageHolder {
                    // Each page is a full-size, centre-cropped RoundImageView with corner radius
                    // 5, built in code rather than inflated.
                    val img = RoundImageView(activity)
                    img.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    img.scaleType = ImageView.ScaleType.CENTER_CROP
                    img.setCornerRadius(5)
                    return BannerImageHolder(img)
                }

            }

            rootView.findViewById<Banner<RoomBannerItem, BannerImageAdapter<RoomBannerItem>>>(MutterR.id.banner_id).setAdapter(adapter)
                .addBannerLifecycleObserver(activity)
                .setIndicator(CircleIndicator(activity))
                .setOnBannerListener { data, position ->
                    onBannerClick(data, position)
                }.start()
        }
    }

    /**
     * data is ignored, and position indexes bannerItems, which backs the adapter. A null targetUrl
     * makes the tap do nothing. If immortalGame is true, the URL is posted as a
     * ShowImmortalGameEvent for another subscriber to show. If the flag is false or null, the URL
     * opens in WebLuckDrawActivity.
     */
    private fun onBannerClick(data: Any?, position: Int) {
        val bean = bannerItems[position]
        val targetUrl = bean.targetUrl
        if (targetUrl != null) run {
            if (bean.immortalGame == true) {
                EventBus.getDefault().post(ShowImmortalGameEvent(targetUrl, 0))
            } else {
                WebLuckDrawActivity.start(activity, targetUrl)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.block_room_banner
    }

    override fun accept(t: View?) {

    }

}
