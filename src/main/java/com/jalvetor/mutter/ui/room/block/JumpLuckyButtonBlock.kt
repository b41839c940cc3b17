/*
 * Shows a rotating banner of lucky-draw entries for the current room and hides the block when
 * there is nothing to show. initViews hides the block if the luck switch in PackageManager2 is not
 * on, then calls loadBanners; a later non-empty result still calls show(). loadBanners sends the
 * create-time JSON saved in PrefStore and the room id, runs the request on the IO dispatcher, and
 * turns a failure or missing data into an empty list. The activity observes the result: an empty
 * list hides the block, while entries are bound to the banner and their luckType/createTime pairs
 * are saved under the same key for the next request. UpdateGameBannerConfigEvent triggers another
 * load, and RoomBannerEvent raises the container.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.asLiveData
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.manager.PackageManager2
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.dynamic.bean.RoomBannerUpdateEvent
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity
import com.jalvetor.mutter.ui.room.adapter.RoomJumpBannerAdapter
import com.jalvetor.mutter.ui.room.bean.RoomJumpBean
import com.jalvetor.mutter.ui.room.event.RoomBannerEvent
import com.jalvetor.mutter.ui.room.event.UpdateGameBannerConfigEvent
import com.jalvetor.mutter.utils.ConditionalConsumer
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.PrefStore
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class JumpLuckyButtonBlock : BaseSlice<RoomActivity>(), Consumer<View> {
    override fun getLayoutRes(): Int = R.layout.block_jump_lucy_buttom

    override fun initViews() {
        register()
        //隐藏
        if (PackageManager2.instance.luckTimesInfo3?.isLuckShowSwitch != true) {
            hide()
        }
        loadBanners()
    }

    override fun isEnabled(): Boolean {
        return ConditionalConsumer.restrictedViewAction.isAllowed()
    }

    override fun destroy() {
        super.destroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateGameBannerConfigEvent) {
        loadBanners()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomBannerEvent) {
        // Does nothing when the layout has no slice_jump_lucy_buttom view; the cast below needs
        // that view to sit inside a ConstraintLayout, or it throws ClassCastException.
        if (rootView.findViewById<RelativeLayout>(MutterR.id.slice_jump_lucy_buttom) != null) {
            val params: ConstraintLayout.LayoutParams =
                rootView.findViewById<RelativeLayout>(MutterR.id.slice_jump_lucy_buttom)
                    .layoutParams as ConstraintLayout.LayoutParams
            // 300 dp is turned into pixels for the current screen density, so the offset looks the
            // same on every device.
            params.bottomMargin = DisplayUtils.dp2px(300F)
            rootView.findViewById<RelativeLayout>(MutterR.id.slice_jump_lucy_buttom).layoutParams = params
        }
    }

    override fun accept(t: View?) {
    }

    /**
     * The flow emits at most one list per call, and asLiveData delivers it on the main thread to
     * the activity's observer.
     */
    private fun loadBanners() = flow<List<RoomJumpBean>> {
        HttpManager.instance.mapApiService.postRoomJumpList(
            UrlUtils.getHostUrl("get_game_banner_config"),
            PrefStore.getString("key_room_banner_create_time"),
            RoomController.getInstance().roomId
        ).suspendOnSuccess {
            // A successful response with null dataInfo is treated like a failure, so the observer
            // receives an empty list and hides the block.
            if (data.dataInfo == null) {
                emit(emptyList())
            } else {
                emit(data.dataInfo!!)
            }
        }.suspendOnFailure {
            emit(emptyList())
        }
    }.flowOn(Dispatchers.IO)
        .asLiveData().observe(activity, { list ->
            if (list.isEmpty()) {
                hide()
            } else {
                show()
                // The saved string holds one object per entry, for example two entries give
                // [{"luckType":…,"createTime":…},{…}]. It overwrites the previous value and is
                // sent back as the create-time argument of the next postRoomJumpList call.
                val jsonArray = JSONArray()
                list.forEach {
                    val jsonObject = JSONObject()
                    jsonObject.put("luckType", it.luckType)
                    jsonObject.put("createTime", it.createTime)
                    jsonArray.put(jsonObject)
                }
                PrefStore.putString("key_room_banner_create_time", jsonArray.toString())
                rootView.findViewById<Banner<RoomJumpBean, RoomJumpBannerAdapter>>(MutterR.id.room_jump_banner).apply {
                    // toList() hands the adapter its own copy of the received list.
                    setAdapter(RoomJumpBannerAdapter(list.toList()))
                    setIndicator(CircleIndicator(activity))
                    addBannerLifecycleObserver(activity)
                    start()
                    setOnBannerListener(object : OnBannerListener<RoomJumpBean> {
                        override fun OnBannerClick(data: RoomJumpBean?, position: Int) {
                            // The click opens the web draw page at the host URL built from the
                            // tapped entry's luckKey, then reports a "roll_gift" event.
                            WebLuckDrawActivity.start(
                                activity, UrlUtils.getHostUrl(data?.luckKey), 0
                            )
                            EventTracker.report(
                                activity,
                                "roll_gift",
                                null, null
                            )
                        }
                    })
                }

            }
            // Posted after every result, whether the block was hidden or shown.
            EventBus.getDefault().post(RoomBannerUpdateEvent())
        })
}
