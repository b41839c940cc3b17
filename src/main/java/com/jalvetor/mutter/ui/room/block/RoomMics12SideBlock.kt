/*
 * Shows an end-of-chorus summary card for a room and hides it once a seven-second window runs out,
 * and that window carries over when the block is recreated. A KtvMessageEndInfo for the current
 * room with operateType 41 or 42 goes to showEndInfo. showEndInfo fills the bindings, starts a
 * one-second interval timer and may look up follow status. The window start is kept in PrefStore
 * under "CURRENT_TIME_MILLIS" and the shown bean in SpHelper under "CHROUS_END_INFOS". destroy
 * saves the bean while time remains, initViews reloads it if the room and window still match, and
 * clearCachedEndInfo resets both stores.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomKtvChorusEndBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.FriendApi
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.ui.room.bean.ChorusInfo
import com.jalvetor.mutter.ui.room.bean.KtvMessageEndInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class RoomMics12SideBlock : BaseDbDebrisFragment<BlockRoomKtvChorusEndBinding>() {
    /**
     * Length of the display window in seconds; both the countdown and the cache age check in
     * loadCachedEndInfo measure against it.
     */
    private var maxDisplaySeconds = 7

    // 当前剩余显示时间
    private var remainingSeconds = maxDisplaySeconds
    /**
     * Interval subscription driving the countdown; disposed before a new show, on expiry and in
     * destroy so that only one timer ticks.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Last bean shown, kept so destroy can persist it for a later instance.
     */
    private var endInfo: KtvMessageEndInfo? = null

    override fun getLayoutRes(): Int {
        return R.layout.block_room_ktv_chorus_end
    }

    @SuppressLint("SetTextI18n")
    private fun showEndInfo(bean: KtvMessageEndInfo) {
        endInfo = bean
        showWithAnimation(false)
        timerDisposable?.dispose()

        val currentTime = System.currentTimeMillis()
        // A stored start time is reused, not reset, so a recreated block continues the same
        // window; 0 means no window is open.
        val lastShowTime = PrefStore.getLong("CURRENT_TIME_MILLIS")
        if (lastShowTime.toInt() == 0) {
            PrefStore.putLong("CURRENT_TIME_MILLIS", currentTime)
            remainingSeconds = maxDisplaySeconds
        } else {
            // Elapsed whole seconds are subtracted: a window started 3.5 s ago gives 3500 / 1000 =
            // 3, so 7 - 3 = 4 ticks remain.
            remainingSeconds = maxDisplaySeconds - ((currentTime - lastShowTime) / 1000).toInt()
        }

        // The first tick arrives after one second and each tick removes one second; at zero the
        // card is hidden and both stores are cleared.
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Ticks after the activity is destroyed are skipped without counting down.
                if (ActivityUtils.isActivityDestroyed(activity)) {
                    return@subscribe
                }
                remainingSeconds--
                if (remainingSeconds <= 0) {
                    hide()
                    clearCachedEndInfo()
                    timerDisposable?.dispose()
                }
            }

        binding.l.text = "《${bean.songName}》- ${bean.singerName}"
        binding.j.text = bean.totalReceiveGoodsScore.toString()
        ImageUtils.loadImageWithPlaceholder(
            activity,
            binding.h,
            UrlUtils.resolveImageUrl(bean.mainAvatar),
            R.mipmap.ic_pic_default_oval
        )
        // Starts gone on every show; only loadFollowStatus makes it visible, after the lookup
        // reports a followStatus other than 1.
        binding.c.visibility = View.GONE
        ViewClickUtils.throttleClick(binding.c) {
            binding.c.visibility = View.GONE
            // Both callbacks ignore the result; the view was already hidden on click, so it is not
            // offered again during this show.
            FriendApi.addFollowApply(bean.mainUserId, 1, object : ApiObserver<Any?>() {
                override fun onSuccess(data: Any?) {
                }

                override fun onError(error: ApiException?) {
                }
            })
        }
        binding.m.text = bean.mainNickName
        binding.n.text = bean.mainUserScore.toString()
        binding.k.text = "${bean.cantataNum}人参与合唱"
        binding.o.text = bean.cantataScore.toString()

        // Old avatars are removed first because the same container is refilled on every show.
        binding.e.removeAllViews()
        // At most five avatars are added and later entries are skipped; passing the list index
        // keeps the first avatar without a leading margin.
        bean.cantataList?.forEachIndexed { index, chorus ->
            if (binding.e.childCount < 5) {
                addChorusAvatar(chorus, binding.e, index)
            }
        }

        // No lookup is made when the main user is the signed-in user, so binding.c stays gone.
        if (bean.mainUserId != UserSessionManager.getInstance().uid) {
            loadFollowStatus(bean.mainUserId.toString())
        }
    }

    private fun addChorusAvatar(chorus: ChorusInfo, parent: LinearLayout, index: Int) {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_ktv_chorus_end_header_layout, parent, false)
        val iv = view as RoundImageView
        // The WRAP_CONTENT size is overwritten to 19dp. The first avatar gets no leading margin and
        // the others get 4dp.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.width = DisplayUtils.dp2px(19f)
        params.height = DisplayUtils.dp2px(19f)
        params.marginStart = if (index == 0) 0 else DisplayUtils.dp2px(4f)
        iv.layoutParams = params
        ImageUtils.loadImageWithPlaceholder(activity, iv, UrlUtils.resolveImageUrl(chorus.chorusAvatar), R.mipmap.ic_pic_default_oval)
        parent.addView(iv)
    }

    private fun loadFollowStatus(targetUid: String) {
        ServiceApi.fetchUserDetail(targetUid, object : ApiObserver<UserDetailPerBean?>() {
            override fun onSuccess(data: UserDetailPerBean?) {
                if (data != null) {
                    // The callback may arrive after the activity is gone, so it stops before
                    // touching bindings.
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return
                    }
                    if (data.followStatus != 1) {
                        binding.c.visibility = View.VISIBLE
                    }
                }
            }

            override fun onError(t: ApiException?) {
            }
        })
    }

    /**
     * Returns the saved bean only if it exists, matches the current room, has a start time and is
     * at most maxDisplaySeconds * 1000 ms old; 6999 ms qualifies, 7001 ms does not.
     */
    private fun loadCachedEndInfo(): KtvMessageEndInfo? {
        val lastShowTime = PrefStore.getLong("CURRENT_TIME_MILLIS")
        val currentTime = System.currentTimeMillis()
        val cached = SpHelper.getInstance().getObject("CHROUS_END_INFOS", KtvMessageEndInfo::class.java)
        if (cached == null || cached.roomId != RoomController.getInstance().roomId || lastShowTime.toInt() == 0) {
            return null
        }
        return if (currentTime - lastShowTime <= maxDisplaySeconds * 1000L) {
            cached
        } else {
            null
        }
    }

    /**
     * Resetting the time to 0 makes the next showEndInfo start a fresh full window.
     */
    private fun clearCachedEndInfo() {
        SpHelper.getInstance().putString("CHROUS_END_INFOS", null)
        PrefStore.putLong("CURRENT_TIME_MILLIS", 0)
    }

    /**
     * Restores a still-valid card on recreation; otherwise stale stores are cleared and the card
     * is hidden without animation.
     */
    override fun initViews() {
        register()
        val cachedInfo = loadCachedEndInfo()
        if (cachedInfo != null) {
            showEndInfo(cachedInfo)
        } else {
            clearCachedEndInfo()
            hideWithAnimation(false)
        }
    }

    override fun destroy() {
        // While time remains the bean is saved, so initViews of a new instance can resume it
        // against the shared start time.
        if (remainingSeconds > 0) {
            SpHelper.getInstance().putObject("CHROUS_END_INFOS", endInfo)
        }
        timerDisposable?.dispose()
        super.destroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: KtvMessageEndInfo) {
        if (data.roomId != RoomController.getInstance().roomId) {
            return
        }
        // Beans for other rooms are dropped first; of the rest, only operateType 41 and 42 are
        // shown.
        if (data.operateType == 41 || data.operateType == 42) {
            showEndInfo(data)
        }
    }
}
