/*
 * Shows the end-of-song KTV result panel and hides it after a short countdown. initViews registers
 * the block on the event bus and hides it. onEvent passes KtvMessageEndInfo for the current room
 * to bindEndInfo, which fills the singer, chorus, score and duration views, plays a grade
 * animation and starts an Rx one-second timer. endInfo records the info last bound, so
 * follow-status replies for an older binding are dropped. Each binding disposes the previous
 * timer, so only one runs at a time; destroy disposes the last timer and stops both animations.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.view.View
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomKtvTopEndBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.FriendApi
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean
import com.jalvetor.mutter.ui.room.bean.KtvMessageEndInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class KtvTopEndBlock : BaseDbDebrisFragment<BlockRoomKtvTopEndBinding>() {
    /**
     * Replaced on every bindEndInfo; the subscription also disposes itself when the countdown
     * reaches zero.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Set before any view work in bindEndInfo; loadFollowState compares its captured info against
     * this value by equality to discard late replies.
     */
    var endInfo: KtvMessageEndInfo? = null
        private set
    private var defaultCountdown: Int = 7  // 默认倒计时秒数
    private var countdown = defaultCountdown  // 当前剩余倒计时秒数

    override fun getLayoutRes(): Int = R.layout.block_room_ktv_top_end

    override fun initViews() {
        // 注册事件总线
        register()
        setVisible(false)
    }

    /**
     * 设置剩余倒计时秒数
     * @param countdown 剩余秒数
     */
    fun setCountdown(countdown: Int) {
        // Only stores the value, with no range check; the next timer tick decrements from it and
        // redraws tvCountdown.
        this.countdown = countdown
    }

    private fun loadFollowState(info: KtvMessageEndInfo?) {
        if (info != null) {
            // The main singer's id is sent as a string. The reply is ignored if the activity is
            // gone or if a newer binding has replaced endInfo, and the follow button is shown for
            // any followStatus other than 1. Errors and null replies leave the button hidden.
            ServiceApi.fetchUserDetail("${info.mainUserId}", object : ApiObserver<UserDetailPerBean>() {
                override fun onSuccess(bean: UserDetailPerBean?) {
                    bean?.let {
                        if (ActivityUtils.isDestroyed(activity)) return
                        if (info != endInfo) return
                        if (it.followStatus != 1) {
                            binding.btnFollow.visibility = View.VISIBLE
                        }
                    }
                }

                override fun onError(e: ApiException?) {
                }
            })
        }
    }

    // 评级 1~6 分别对应 SSS、SS、S、A、B、C
    private fun playLevelSvga(view: SVGAImageView, level: Int) {
        // Any level outside 1 to 6, such as 0 or 7, falls back to the C animation, the same one as
        // level 6.
        when (level) {
            1 -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/SSS.svga", false)

            2 -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/SS.svga", false)

            3 -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/S.svga", false)

            4 -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/A.svga", false)

            5 -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/B.svga", false)

            6 -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/C.svga", false)

            else -> SvgaUtils.playAssetSvgaWithLoop(view, "ktvscore/svga/C.svga", false)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindEndInfo(info: KtvMessageEndInfo?) {
        // Stored first so that replies still in flight for the previous info fail the endInfo
        // check in loadFollowState.
        endInfo = info
        showWithAnimation(false)

        // 从默认秒数开始倒计时
        countdown = defaultCountdown

        // The timestamps are treated as milliseconds, and integer division truncates. A 3500 ms
        // gap gives 3, which lies inside 2..7, so the countdown starts at 4. Gaps under 2 s, over
        // 7 s or negative keep the full 7. A 7 s gap starts the countdown at 0, so the first tick
        // hides the panel.
        info?.let {
            // 时间校正：按消息时间戳与当前时间戳的差值扣除已流逝的秒数
            val timeDiff = (it.currentTimeStamp - it.timeStamp) / 1000
            // 时差在2秒到默认秒数之间时校正
            if (timeDiff in 2..defaultCountdown.toLong()) {
                // 矫正倒计时
                setCountdown((defaultCountdown - timeDiff).toInt())
            }
        }
        // Hidden on each bind until loadFollowState confirms that the singer is not followed.
        binding.btnFollow.visibility = View.GONE
        // The listener is reset with this binding's info. A click hides the button at once and
        // sends the follow request, whose outcome is ignored, so a failed request does not bring
        // the button back.
        ViewClickUtils.throttleClick(binding.btnFollow) {
            binding.btnFollow.visibility = View.GONE
            info?.let {
                FriendApi.addFollowApply(it.mainUserId, 1, object : ApiObserver<Any>() {
                    override fun onSuccess(o: Any?) {
                    }

                    override fun onError(e: ApiException?) {
                    }
                })
            }
        }
        // There is no lookup when the main singer is the signed-in user, so the button stays
        // hidden; a null info reaches loadFollowState, which does nothing with it.
        if (info == null || info.mainUserId != UserSessionManager.getInstance().uid) {
            loadFollowState(info)
        }
        // The starting value is drawn now because the first tick arrives only after one second.
        binding.tvCountdown.text = "${countdown}s"
        countdownDisposable?.dispose()

        // Each tick runs on the main thread and subtracts one. At zero or below, both animations
        // stop, the panel hides and the subscription ends. Starting from 7, the text reads 6s
        // after one second and 0s after seven, when the panel hides.
        countdownDisposable =
            Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { tick ->
                    if (ActivityUtils.isDestroyed(activity)) return@subscribe
                    countdown--
                    binding.tvCountdown.text = "${countdown}s"
                    if (countdown <= 0) {
                        binding.svga1?.stopAnimation(true)
                        binding.svga2?.stopAnimation(true)
                        hide()
                        countdownDisposable?.dispose()
                    }
                }
        // A null info or song name prints as null inside the brackets.
        binding.tvSongName.text = "《${info?.songName}》"
        // A non-empty chorus list selects the chorus layout and svga1; a null info, a null list or
        // an empty list falls through to the solo layout and svga2.
        if (info?.chorusList != null && info.chorusList!!.isNotEmpty()) {

            binding.ivChorusMainAvatar.visibility = View.VISIBLE
            binding.tvChorusMainName.visibility = View.VISIBLE
            binding.ivMainAvatar.visibility = View.GONE
            binding.tvMainName.visibility = View.GONE
            binding.chorusLayout.visibility = View.VISIBLE
            binding.ivChorusMore.visibility = View.GONE
            // 加载主唱头像
            ImageUtils.loadImageWithPlaceholder(
                activity, binding.ivChorusMainAvatar, UrlUtils.resolveImageUrl(info.mainAvatar), R.mipmap.ic_pic_default_oval
            )
            // 主唱nickName
            binding.tvChorusMainName.text = info.mainNickName

            // 合唱人数大于4个时显示更多标识
            if (info.chorusList!!.size > 4) {
                binding.ivChorusMore.visibility = View.VISIBLE
            }
            // Slots 1 to 8 mirror list indexes 0 to 7. Slots past the list size, or holding a null
            // entry, are hidden, and entries after the eighth are not shown at all.
            info.chorusList?.getOrNull(0)?.let {
                binding.ivChorus1.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity, binding.ivChorus1, UrlUtils.resolveImageUrl(it.chorusAvatar), R.mipmap.ic_pic_default_oval
                )
            } ?: run {
                binding.ivChorus1.visibility = View.GONE
            }
            info.chorusList?.getOrNull(1)?.let {
                binding.ivChorus2.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity, binding.ivChorus2, UrlUtils.resolveImageUrl(it.chorusAvatar), R.mipmap.ic_pic_default_oval
                )
            } ?: run {
                binding.ivChorus2.visibility = View.GONE
            }
            info.chorusList?.getOrNull(2)?.let {
                binding.ivChorus3.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity, binding.ivChorus3, UrlUtils.resolveImageUrl(it.chorusAvatar), R.mipmap.ic_pic_default_oval
                )
            } ?: run {
                binding.ivChorus3.visibility = View.GONE
            }
            info.chorusList?.getOrNull(3)?.let {
                binding.ivChorus4.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity, binding.ivChorus4, UrlUtils.resolveImageUrl(it.chorusAvatar), R.mipmap.ic_pic_default_oval
                )
            } ?: run {
                binding.ivChorus4.visibility = View.GONE
            }
            info.chorusList?.getOrNull(4)?.let {
                binding.ivChorus5.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity, binding.ivChorus5, UrlUtils.resolveImageUrl(it.chorusAvatar), R.mipmap.ic_pic_default_oval
                )
            } ?: run {
                binding.ivChorus5.visibility = View.GONE
            }
            info.chorusList?.getOrNull(5)?.let {
                binding.ivChorus6.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity, binding.ivChorus6, UrlUtils.resolveImageUrl(it.chorusAvatar), R.mipmap.ic_pic_default_oval
                )
            } ?: run {
                binding.ivChorus6.visibility = View.GONE
            }
            info.chorusList?.getOrNull(6)?.let {
                binding.ivChorus7.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity, binding.ivChorus7, UrlUtils.resolveImageUrl(it.chorusAvatar), R.mipmap.ic_pic_default_oval
                )
            } ?: run {
                binding.ivChorus7.visibility = View.GONE
            }
            info.chorusList?.getOrNull(7)?.let {
                binding.ivChorus8.visibility = View.VISIBLE
                ImageUtils.loadImageWithPlaceholder(
                    activity, binding.ivChorus8, UrlUtils.resolveImageUrl(it.chorusAvatar), R.mipmap.ic_pic_default_oval
                )
            } ?: run {
                binding.ivChorus8.visibility = View.GONE
            }
            binding.svga1.visibility = View.VISIBLE
            binding.svga2.visibility = View.GONE
            playLevelSvga(binding.svga1, info.totalLevel)
        } else {
            binding.ivChorusMainAvatar.visibility = View.GONE
            binding.tvChorusMainName.visibility = View.GONE
            binding.ivMainAvatar.visibility = View.VISIBLE
            binding.tvMainName.visibility = View.VISIBLE
            binding.chorusLayout.visibility = View.GONE
            binding.ivChorusMore.visibility = View.GONE
            // 加载主唱头像
            ImageUtils.loadImageWithPlaceholder(
                activity, binding.ivMainAvatar, UrlUtils.resolveImageUrl(info?.mainAvatar),
                R.mipmap.ic_pic_default_oval
            )
            // 主唱nickName
            binding.tvMainName.text = "主唱：${info?.mainNickName}"
            binding.svga1.visibility = View.GONE
            binding.svga2.visibility = View.VISIBLE
            // With a null info no animation starts, although svga2 is still made visible.
            info?.totalLevel?.let { playLevelSvga(binding.svga2, it) }
        }

        // Counts and the charm value are written as they are, so a null info shows null after each
        // prefix.
        binding.tvPerfectNum.text = "x${info?.perfectNum}"
        binding.tvGreatNum.text = "x${info?.greatNum}"
        binding.tvGoodNum.text = "x${info?.goodNum}"
        binding.tvMissNum.text = "x${info?.missNum}"
        binding.tvCharmValue.text = "魅力值  ${info?.charmValue}"
        // A zero or negative duration shows a fixed string instead of a time; a null info leaves
        // tvDuration with its previous text.
        info?.let {
            val duration = it.duration
            if (it.duration <= 0L) {
                binding.tvDuration.text = AppUtils.getString2(R.string.text_time_start_s)
            } else {
                binding.tvDuration.text = DateUtils2.formatMillis(it.duration, "mm:ss")
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // 释放倒计时器
        countdownDisposable?.dispose()
        // Both views are stopped because which one played depends on whether the last binding had
        // a chorus.
        binding.svga1?.stopAnimation(true)
        binding.svga2?.stopAnimation(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KtvMessageEndInfo) {
        // Only events for the room RoomController currently holds, with operateType 41 or 42,
        // rebind the panel; every other event is ignored.
        if (event.roomId == RoomController.getInstance().roomId) {
            val type = event.operateType
            if (type == 41 || type == 42) {
                bindEndInfo(event)
            }
        }
    }
}
