/*
 * Drives the room wish slice: a gift list held in wishGifts and shown through wishAdapter, plus an
 * entry that opens a web page. initViews registers for events, hides binding.c, d and e, and
 * observes two RoomWishModel LiveData for the current room. One gives the wish setting and the
 * other the gift list. The list also arrives later as RoomWishListRoomInfo events, which are
 * debounced on mainHandler. Both list paths refill wishGifts and show binding.c only when it is
 * non-empty. binding.e is visible only while the user is on mic and the setting's state is 0.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomWishBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.adapter.RoomWishAdapter
import com.jalvetor.mutter.ui.room.bean.RoomWishInfo
import com.jalvetor.mutter.ui.room.bean.RoomWishListInfo
import com.jalvetor.mutter.ui.room.bean.RoomWishListRoomInfo
import com.jalvetor.mutter.ui.room.bean.RoomWishSettingInfo
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent
import com.jalvetor.mutter.ui.room.viewmodel.RoomWishModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间许愿切片
 */
class RoomWishBlock : BaseDbDebrisFragment<BlockRoomWishBinding>() {

    /**
     * Lazy, so the activity is read on first use in initViews. Because it is activity-scoped,
     * other callers using the same activity share this RoomWishModel.
     */
    private val wishModel by lazy {
        ViewModelProvider(activity).get(RoomWishModel::class.java)
    }

    /**
     * Single list handed to the adapter. Both refill paths clear it in place, add to it and then
     * notify the adapter.
     */
    val wishGifts = arrayListOf<RoomWishInfo>()
    val wishAdapter by lazy {
        RoomWishAdapter(wishGifts)
    }

    /**
     * Stays null until the setting LiveData delivers. Until then every visibility check hides
     * binding.e.
     */
    private var wishSetting: RoomWishSettingInfo? = null
    /**
     * Created by the first RoomWishListRoomInfo event. destroy cancels its pending work and drops
     * it.
     */
    private var mainHandler: Handler? = null

    override fun initViews() {
        register()
        binding.d.setGone()
        binding.c.setGone()
        binding.e.setGone()
        // 许愿列表
        binding.a.setAdapter(wishAdapter)

        // 许愿跳转
        wishAdapter.setOnBannerListener { data: Any?, position: Int ->
            openWishGiftRecords()
        }

        // binding.e opens the page with _et=1, while clicks on adapter items open it with _et=0,
        // ignoring the clicked data and position.
        ViewClickUtils.throttleClick(binding.e, Consumer {
            openWishGiftPage()
        })

        // roomId and roomType are read once here. Both observers follow the activity's lifecycle.
        wishModel.wishSetting(RoomController.getInstance().roomId, RoomController.getInstance().roomType)
            .observe(activity) { wishSetting ->
                this.wishSetting = wishSetting
                observeWishSetting()
            }
        wishModel.wishGiftList(RoomController.getInstance().roomId, RoomController.getInstance().roomType)
            .observe(activity) { wishGiftList ->
                wishGiftList?.let {
                    wishGifts.clear()
                    // A null wishList leaves the list empty, which hides binding.c.
                    it.wishList?.let { it -> wishGifts.addAll(it) }
                    wishAdapter.notifyDataSetChanged()
                    if (wishGifts.size > 0) {
                        binding.c.setVisible()
                    } else {
                        binding.c.setGone()
                    }
                }
            }
    }

    private fun observeWishSetting() {
        // All three conditions must hold. Example: on mic with state 1, or off mic with state 0,
        // hides binding.e.
        if (RoomController.getInstance().isSelfOnMic && wishSetting != null && wishSetting!!.state == 0) {
            binding.e.setVisible()
        } else {
            binding.e.setGone()
        }
    }

    override fun destroy() {
        super.destroy()
        // Cancels a pending debounced refresh so it cannot run after destroy.
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
        binding.a.destroy()
    }

    override fun onPause() {
        super.onPause()
        // binding.a is started and stopped only while binding.c is shown, matching the visibility
        // set when the list is refilled.
        if (binding.c.isVisible) {
            binding.a.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding.c.isVisible) {
            binding.a.start()
        }
    }

    private fun openWishGiftPage() {
        val hostDrawUrl = UrlUtils.getHostUrl("wish_gift_page")
        // A null host or one not starting with "http" opens nothing.
        if (hostDrawUrl  != null && hostDrawUrl.startsWith("http")) {
            // A base that already has a query gets "&_et=1" appended, and any other base gets
            // "?_et=1".
            val url = if (hostDrawUrl.contains("?")) {
                "$hostDrawUrl&_et=1"
            } else {
                "$hostDrawUrl?_et=1"
            }
            WebLuckDrawActivity.start(activity, url)
        }
    }

    private fun openWishGiftRecords() {
        val hostDrawUrl = UrlUtils.getHostUrl("wish_gift_page")
        if (hostDrawUrl  != null && hostDrawUrl.startsWith("http")) {
            // Same building rule as openWishGiftPage, but with _et=0.
            val url = if (hostDrawUrl.contains("?")) {
                "$hostDrawUrl&_et=0"
            } else {
                "$hostDrawUrl?_et=0"
            }
            WebLuckDrawActivity.start(activity, url)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnMicInfoChangedEvent) {
        observeWishSetting()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomWishSettingInfo) {
        wishSetting?.let {
            // Only state is copied into the held setting. If no setting has arrived yet, the event
            // is dropped but the check still runs.
            it.state = event.state
        }
        observeWishSetting()
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomWishListRoomInfo) {
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        // 移除未执行的消息后重新延迟发送
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler?.postDelayed({ // 主线程 800ms 后执行
            // 判断页面销毁  不再执行异步任务
            if (!ActivityUtils.isDestroy(activity)) {
                wishGifts.clear()
                // A null wishGiftInfos leaves the list empty and hides binding.c.
                event.wishGiftInfos?.let {
                    wishGifts.addAll(it)
                }
                wishAdapter.notifyDataSetChanged()
                if (wishGifts.size > 0) {
                    binding.c.setVisible()
                } else {
                    binding.c.setGone()
                }
            }
        }, 800)
    }

    override fun getLayoutRes(): Int = R.layout.block_room_wish
}
