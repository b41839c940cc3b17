/*
 * Plays the pairing-success animations for the current room one at a time and shows a toast when a
 * pairing fails in this room. Success events go into a FIFO queue, and playQueuedAnimation is the
 * single entry point that takes the head of that queue. The SVGA finish callback calls it again
 * after each animation, and so does a matching download-finished event. isPlaying gates every
 * entry to playQueuedAnimation. The head stays queued while its resource is being prepared, and it
 * is removed only once playback is committed. Events for other rooms are dropped as they reach the
 * head of the queue.
 */
package com.jalvetor.mutter.ui.room.block

import android.view.View
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.common.bean.GoodsItemBean
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.OmiaiFailEvent
import com.jalvetor.mutter.ui.room.bean.OmiaiSuccessEvent
import com.jalvetor.mutter.ui.room.event.DownZipOmiaiEndAnimEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ZipAnimManager
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 房间相亲配对成功动画的播放区块
 * 订阅 OmiaiSuccessEvent 事件，按队列依次用 SVGAImageView 播放动画，资源未就绪时等待下载完成
 */
class OmiaiAnimationBlock : BaseSlice<RoomActivity>() {

    /**
     * Head is the event being played or waited on. Entries leave only when dropped for a room
     * mismatch or just before their animation starts.
     */
    private val eventQueue = ArrayList<OmiaiSuccessEvent>()
    /**
     * Set only when prepareAnimation returns false. Cleared only by a DownZipOmiaiEndAnimEvent
     * that matches the head.
     */
    private var isWaitingDownload = false
    private var lastLayout = -1
    /**
     * True both during SVGA playback and while waiting for a download. Either way it blocks new
     * plays.
     */
    private var isPlaying: Boolean = false

    override fun getLayoutRes(): Int = R.layout.block_omiai_animation

    override fun initViews() {
        register()

        // This callback is what advances the queue. Without it isPlaying would stay true after the
        // first animation, and later events would only pile up.
        rootView.findViewById<SVGAImageView>(MutterR.id.mountSVGA).callback = object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {}
            override fun onPause() {}

            override fun onFinished() {
                // 当前动画播放完毕，继续执行队列中的下一个动画
                isPlaying = false
                playQueuedAnimation()
            }
        }
    }

    /**
     * The queue is cleared and the callback detached before stopAnimation, so whatever the stop
     * reports cannot reach playQueuedAnimation.
     */
    override fun destroy() {
        eventQueue.clear()
        rootView.findViewById<SVGAImageView>(MutterR.id.mountSVGA).callback = null
        rootView.findViewById<SVGAImageView>(MutterR.id.mountSVGA).stopAnimation(true)
        super.destroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(omiaiFailEvent: OmiaiFailEvent) {

        // Failures for any other room id are ignored silently.
        if (omiaiFailEvent.roomId == RoomController.getInstance().roomId) {
            ToastUtils.showCenterTextToast(omiaiFailEvent.failReason)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(omiaiSuccessEvent: OmiaiSuccessEvent) {

        // While something is playing or waiting, playQueuedAnimation returns at its isPlaying
        // guard and this event simply waits its turn.
        eventQueue.add(omiaiSuccessEvent)
        playQueuedAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(downZipOmiaiEndAnimEvent: DownZipOmiaiEndAnimEvent) {

        // Only acts when the head belongs to this room, has the same goodsId and the block is in
        // the waiting state. For example, if the head waits on goodsId 12, a download for 12
        // resumes it and a download for 7 is ignored. Clearing both flags lets playQueuedAnimation
        // pass its guard and retry the same head.
        if (eventQueue.size > 0) {
            val currentEvent: OmiaiSuccessEvent = eventQueue.get(0)
            if (currentEvent.getRoomId() == RoomController.getInstance().roomId
                && currentEvent.getGoodsId() == downZipOmiaiEndAnimEvent.goodsId
                && isPlaying
                && isWaitingDownload) {
                isPlaying = false
                isWaitingDownload = false
                playQueuedAnimation()
            }
        }
    }

    private fun playQueuedAnimation() {

        // The queue is kept as is when the activity is already destroyed.
        if (ActivityUtils.isDestroyed(activity)) return;
        if (isPlaying) return;

        // Reached after the last onFinished, so the chain ends with the view hidden.
        if (eventQueue.size <= 0) {
            // 没有待播放的任务，隐藏 SVGA
            rootView.findViewById<SVGAImageView>(MutterR.id.mountSVGA).visibility = View.INVISIBLE
            isPlaying = false
            rootView.findViewById<SVGAImageView>(MutterR.id.mountSVGA).stopAnimation(true)
            return
        }

        // The head is only peeked here. It is removed later, so a wait leaves it at the head for
        // the download event to match.
        val omiaiEvent = eventQueue.get(0)

        // After dropping one foreign event, the rest of the queue is processed right away.
        if (omiaiEvent.roomId != RoomController.getInstance().roomId) {
            // 不属于当前房间的消息直接丢弃
            eventQueue.removeAt(0)
            rootView.findViewById<SVGAImageView>(MutterR.id.mountSVGA).visibility = View.INVISIBLE
            isPlaying = false
            rootView.findViewById<SVGAImageView>(MutterR.id.mountSVGA).stopAnimation(true)
            playQueuedAnimation()
            return
        }

        // Set before the resource check, so it also covers the wait state that may follow.
        isPlaying = true
        rootView.findViewById<SVGAImageView>(MutterR.id.mountSVGA).visibility = View.VISIBLE

        // Example: pairLevel 3 with a known goods item gives goodsDir/<resource name>/3.svga. An
        // unknown goodsId gives goodsDir/3.svga.
        val fileName = "${omiaiEvent.pairLevel}.svga"
        val goodsBean: GoodsItemBean? = GoodsResourceManager.getInstance().findGoodsById(omiaiEvent.goodsId.toString())
        var resourceFile: File
        if (goodsBean != null) {
            // 礼物动画文件位于其资源名对应的子目录下
            resourceFile = File(
                AppDirs.getGoodsDir(),
                GoodsResourceManager.getInstance().getResourceName(goodsBean.animation)
                        + File.separator + fileName
            )
        } else {
            resourceFile = File(AppDirs.getGoodsDir(), fileName)
        }

        // Preparation is tried only when the file is missing and memory is not low. Under low
        // memory, playback goes ahead with the path as is. If prepareAnimation returns true,
        // playback also goes ahead at once.
        if (!resourceFile.exists() && !SvgaUtils.isLowMemory()) {
            // 资源还没就绪，等待 DownZipOmiaiEndAnimEvent 再恢复播放
            val prepare = ZipAnimManager.getInstance().prepareAnimation(
                omiaiEvent.goodsId,
                ZipAnimManager.OMIAI_END_ANIM_TYPE
            )
            // Returning here keeps the head queued and isPlaying true, so new events only queue
            // until the matching download event arrives.
            if (!prepare) {
                isWaitingDownload = true
                return
            }
        }

        // 移除任务
        eventQueue.removeAt(0)

        // Index 0 of userHeadPics and userNames fills the left side and index 1 the right side, so
        // each list needs at least two entries. Null entries become empty strings.
        SvgaUtils.playSvgaFileWithAvatars(
            rootView.findViewById<SVGAImageView>(MutterR.id.mountSVGA),
            resourceFile,
            omiaiEvent.userHeadPics.get(0)?:"", //左侧头像占位符
            null, //左侧对象占位符
            omiaiEvent.userHeadPics.get(1)?:"", //右侧头像占位符
            null, //右侧对象占位符
            omiaiEvent.userNames.get(0)?:"", //左侧名称占位符
            omiaiEvent.userNames.get(1)?:""  //右侧名称占位符
        )
    }
}
