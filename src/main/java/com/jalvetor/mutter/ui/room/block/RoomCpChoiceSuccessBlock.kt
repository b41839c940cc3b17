/*
 * Shows the room's CP pairing result and the dialogs that follow it. Two main-thread EventBus
 * handlers drive it: one reacts to match progress, the other to bind events. On a result event it
 * plays one SVGA animation per matched pair, one after another, then shows the relation dialog.
 * The shared animationJob is cancelled by the close click, by a new result and by destroy(). On
 * start, a relation or bind dialog still pending in RoomController is shown first.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomCpChoiceSuccessBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo
import com.jalvetor.mutter.ui.room.bean.RoomCpMatchUserMicInfo
import com.jalvetor.mutter.ui.room.dialog.CpBindDialog
import com.jalvetor.mutter.ui.room.dialog.RoomCpMatchDialog
import com.jalvetor.mutter.ui.room.dialog.RoomCpRelationDialog
import com.jalvetor.mutter.ui.room.event.RoomCPBindEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.resume

/**
 * CP 选择配对成功入口
 */
class RoomCpChoiceSuccessBlock : BaseDbDebrisFragment<BlockRoomCpChoiceSuccessBinding>() {

    /**
     * 当前动画任务。
     *
     * 多人动画需要串行执行，同时页面隐藏或销毁时必须立即停止，避免 SVGA 回调在页面销毁后继续执行。
     */
    private var animationJob: Job? = null

    /**
     * 播放一次匹配动画，动画播放完成后自动返回。
     *
     * 调用方负责串行调用，避免多个动画同时操作同一个 SVGA 控件。
     */
    private suspend fun playMatchAnimation(
        view: SVGAImageView,
        info: RoomCpMatchUserMicInfo
    ) {
        // Suspends until onFinished resumes it or the job is cancelled, so the forEach in onEvent
        // waits for each animation before starting the next.
        suspendCancellableCoroutine { cont ->
            mDataBind.nameRight.text = info.userList?.getOrNull(0)?.nickName
            mDataBind.closeText.text = info.userList?.getOrNull(1)?.nickName
            ImageUtils.loadImageWithPlaceholder(
                activity,
                mDataBind.avatarLeft,
                UrlUtils.resolveImageUrl(info.userList?.getOrNull(0)?.avatar),
                R.mipmap.ic_pic_default_oval
            )
            ImageUtils.loadImageWithPlaceholder(
                activity,
                mDataBind.avatarRight,
                UrlUtils.resolveImageUrl(info.userList?.getOrNull(1)?.avatar),
                R.mipmap.ic_pic_default_oval
            )
            // The callback is replaced on every call, so only the current animation's continuation
            // can be resumed.
            view.callback = object : SVGACallback {
                override fun onPause() {

                }

                override fun onFinished() {
                    // 协程可能已经因页面销毁取消，取消后不能再恢复，否则会触发异常。
                    if (cont.isActive) {
                        mDataBind?.contentLayout?.visibility = View.GONE
                        // Clearing both avatars keeps the previous pair's faces from showing while
                        // the next animation loads.
                        mDataBind?.avatarLeft?.setImageDrawable(null)
                        mDataBind?.avatarRight?.setImageDrawable(null)
                        cont.resume(Unit)
                    }
                }

                override fun onStep(frame: Int, percentage: Double) {
                    // The names and avatars appear only once a frame reports progress above zero,
                    // so they show up with the animation rather than before it.
                    if (percentage > 0.0) {
                        mDataBind?.contentLayout?.visibility = View.VISIBLE
                    }
                }

            }

            SvgaUtils.showLocalSvga(view, UrlUtils.resolveImageUrl(info.animationEffect))

            // Cancellation comes from the close click, a newer result event, destroy() or the
            // activity's lifecycle; stopping and detaching here keeps onFinished from touching the
            // views afterwards.
            cont.invokeOnCancellation {
                view.stopAnimation(true)
                view.callback = null
            }
        }
    }

    private fun showRelationDialog(info: RoomCpInfo) {
        // Uses the first popup whose relation user is the current uid; with no match it returns
        // and partnerCpInfo stays set.
        val vo =
            info.relationBindPopUpsList?.firstOrNull { it.relationUserVo?.userId == UserSessionManager.instance.uid }
                ?: return
        // Shown only while the time elapsed since defaultApplyTime is under popUpStartTime; for
        // example, applied at 10000, now 15000 and window 8000 gives 5000 < 8000, so it is shown
        // and then cleared so it won't reappear.
        if (System.currentTimeMillis() - vo.defaultApplyTime < vo.popUpStartTime) {
            // 弹二人关系弹窗
            RoomCpRelationDialog(activity, vo, info.relationList.orEmpty()).show()
            // 清除
            RoomController.getInstance().partnerCpInfo = null
        }
    }

    private fun showBindDialog(info: RoomCPBindEvent) {
        // The pending bind event is cleared only when a dialog is actually shown.
        if (!info.drawKey.isNullOrEmpty()) {
            CpBindDialog(activity, info.drawKey).show()
            RoomController.getInstance().cpBindEvent = null
        }
    }


    override fun getLayoutRes(): Int {
        return R.layout.block_room_cp_choice_success
    }

    override fun initViews() {
        register()
        // Cancelling the chain still runs its finally block, which shows the relation dialog.
        ViewClickUtils.throttleClick(mDataBind.nameLeft) {
            hide()
            animationJob?.cancel()
        }

        // A pending relation dialog takes precedence; the bind event is checked only when none is
        // pending.
        val partnerCpInfo = RoomController.getInstance().partnerCpInfo
        if (partnerCpInfo != null) {
            showRelationDialog(partnerCpInfo)
        } else {
            // 是否创建表白
            val cpBindEvent = RoomController.getInstance().cpBindEvent
            if (cpBindEvent != null) {
                showBindDialog(cpBindEvent)
            }
        }
    }

    override fun destroy() {
        // Cancelling first stops the SVGA through invokeOnCancellation before the base destroy
        // runs.
        animationJob?.cancel()
        animationJob = null
        super.destroy()

        mDataBind?.svgaRoomCP?.stopAnimation(true)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: RoomCpInfo) {
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return
        }
        // 3 opens the match dialog only on success, 4 plays results, 5 reports failure, and other
        // values are ignored.
        when (info.processType) {
            3 -> {
                // 匹配中
                if (info.matchSuccessFlag == true) {
                    // 匹配成功
                    RoomCpMatchDialog(activity, info).show()
                }
            }

            4 -> {
                // 出结果
                // 关闭配对弹窗
                showWithAnimation(false)
                ToastUtils.showShortFormatted("游戏结束")
                // Cancels any earlier chain so two result events never drive the same SVGA view at
                // once.
                animationJob?.cancel()
                animationJob = activity.lifecycleScope.launch {
                    try {
                        // Entries with an empty effect are skipped; three pairs with the middle
                        // one lacking an effect play two animations.
                        info.matchUserList?.forEach { matchUserInfo ->
                            if (!matchUserInfo.animationEffect.isNullOrEmpty()) {
                                playMatchAnimation(mDataBind.svgaRoomCP, matchUserInfo)
                            }
                        }
                    } finally {
                        // Runs after normal completion and after cancellation alike, unless the
                        // activity is already destroyed.
                        if (!ActivityUtils.isActivityDestroyed(activity)) {
                            mDataBind?.svgaRoomCP?.stopAnimation(true)
                            hide()
                            mDataBind?.contentLayout?.visibility = View.GONE
                            showRelationDialog(info)
                        }
                    }
                }
            }

            5 -> {
                // 匹配失败
                ToastUtils.showShortFormatted("配对失败，游戏结束")
            }

            else -> {

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: RoomCPBindEvent) {
        showBindDialog(info)
    }

}
