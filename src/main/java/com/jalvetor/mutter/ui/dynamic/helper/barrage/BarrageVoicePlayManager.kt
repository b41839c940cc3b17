/*
 * Keeps at most one playing voice barrage, with its four views, in object state, and ties it to
 * BarrageManager's current player. startVoice resets and stops any previous comment, stores the
 * new views, seeks the player to the comment's start and then marks the comment active: after a
 * fixed 1 s delay for the Ijk player, or once polling every 100 ms sees the seek take effect.
 * Marking active highlights it in the player's dmAudioView, adds it to BarrageManager's playing
 * list and starts a 200 ms timer whose task updates the progress bar and icon on the main thread.
 * bindVoiceView moves the views to recycled list items, and stopVoice or release clear the state;
 * all delayed work runs through seekHandler and is dropped whenever a new start or stop clears it.
 */
package com.jalvetor.mutter.ui.dynamic.helper.barrage

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cn.jzvd.JZMediaInterface
import cn.jzvd.Jzvd
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.videoplay.JZMediaExo
import com.jalvetor.mutter.common.videoplay.JZMediaIjk
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.utils.LogUtils
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

/**
 * 弹幕语音播放管理器（单例）
 * 职责：
 * 1. 管理当前播放的弹幕语音（确保同一时间只有一个语音在播放）
 * 2. 协调播放器、语音按钮、高亮状态之间的联动
 * 3. 处理播放时间与弹幕高亮的同步逻辑
 */
@SuppressLint("StaticFieldLeak")
object BarrageVoicePlayManager {
    // 当前正在播放的弹幕语音控件（图标、时间、播放/加载进度条）
    private var voiceIcon: ImageView? = null
    private var voiceTime: TextView? = null
    /**
     * These views are held from startVoice or bindVoiceView until stopVoice or release, and are
     * read by ProgressUpdateTask on the main thread.
     */
    private var playProgress: ProgressBar? = null
    private var loadingProgress: ProgressBar? = null

    // 当前播放的弹幕评论实体
    private var playingComment: DynamicCommentBean? = null

    // 语音播放进度更新定时器和任务
    private var progressTimer: Timer? = null
    /**
     * Replaced on every startProgressTimer and cancelled together with progressTimer.
     */
    private var progressTask: ProgressUpdateTask? = null

    // 主线程Handler（用于更新UI，避免子线程操作UI导致崩溃）
    private  val uiHandler = Handler(Looper.getMainLooper())
    // 播放定位检查的Handler
    private var seekHandler: Handler? = null
    /**
     * 初始化播放：设置当前播放的弹幕和控件，准备开始播放
     * @param info 动态基本信息
     * @param comment 要播放的弹幕评论
     * @param voiceIcon 语音按钮图标
     * @param voiceTime 语音时长文本
     * @param playProgress 播放进度条
     * @param loadingProgress 加载进度条
     */
    fun startVoice(
        info: DynamicInfoBean,
        comment: DynamicCommentBean,
        voiceIcon: ImageView?,
        voiceTime: TextView?,
        playProgress: ProgressBar?,
        loadingProgress: ProgressBar?
    ) {
        // 如果播放器未初始化，直接返回
        if (BarrageManager.currentPlayer == null) return
        // 如果之前有正在播放的弹幕，先停止
        if (this.voiceIcon != null && this.voiceTime!=null
            && this.playProgress!=null && this.loadingProgress!=null) {
            // The old bar is reset only when all four previous views are held. Otherwise
            // stopAndHighlight runs without any UI reset, and only while a comment is playing.
            this.playProgress!!.progress=0
            this.voiceIcon!!.setImageResource(R.mipmap.ic_barrage_voice_play)
            this.voiceIcon!!.visibility = View.VISIBLE
            this.loadingProgress!!.visibility = View.GONE
            stopAndHighlight()
        } else if (playingComment != null) {
            stopAndHighlight()
        }
        // 保存当前播放的控件
        this.voiceIcon = voiceIcon
        this.voiceTime = voiceTime
        this.playProgress = playProgress
        this.loadingProgress = loadingProgress
        // playingComment is set before any delayed work is posted, because the seek check and the
        // delayed highlight return early unless their comment is still this one.
        playingComment = comment
        // 恢复播放状态（避免之前暂停）
        Jzvd.goOnPlayOnResume()

        // 根据本地弹幕数据标记是否需要追加播放
        val bigDataComment = BarrageManager.barrageList.findComment(comment)
        if (bigDataComment?.isLocalNeedPlay == true ||
            bigDataComment?.isLocalClickNeedPlay == true || bigDataComment?.pick == 1
        ) {
            // Recomputed on every start from the matching entry in BarrageManager.barrageList;
            // when no entry matches, all three checks fail and the flag is false.
            playingComment?.isLocalNeedAddPlayA = true
        } else {
            playingComment?.isLocalNeedAddPlayA = false
        }

        // 播放前先定位到弹幕开始时间（根据不同播放器处理）
        val mediaInterface: JZMediaInterface? = BarrageManager.currentPlayer?.mediaInterface
        // With no media interface no seek is issued, but the highlight or seek check below is
        // still scheduled.
        mediaInterface?.let {
            // 针对ExoPlayer的特殊处理（重置之前的定位记录）
            if (it is JZMediaExo) {
                (it as JZMediaExo).setPreviousSeek(0)
            }
            // 定位到弹幕开始时间（过滤掉负数时间）
            it.seekTo(comment.aligningDanMuStartTimeNoNegative)

            BarrageManager.seekTo()
        }

        // IjkPlayer：延迟1秒后高亮
        if (BarrageManager.currentPlayer?.mediaInterface is JZMediaIjk) {
            // Created lazily because release sets it to null.
            if (seekHandler == null) {
                seekHandler = Handler(Looper.getMainLooper())
            }
            // Clears any highlight or seek check still waiting from an earlier start, so only the
            // newest comment can be highlighted.
            seekHandler!!.removeCallbacksAndMessages(null)
            seekHandler!!.postDelayed({
                // 高亮当前弹幕（主线程操作UI）
                highlightComment(
                    comment,
                    info
                )
            }, 1000)
        } else {
            // 其他播放器轮询检查定位是否生效
            if (seekHandler == null) {
                seekHandler = Handler(Looper.getMainLooper())
            }
            // 检查定位是否生效（当前播放位置是否接近定位时间）
            BarrageManager.currentPlayer?.let {
                // The position read here is the baseline that checkSeekPosition compares against;
                // retries start at 0.
                scheduleSeekCheck(
                    info,
                    comment,
                    it,
                    it.realCurrentPositionWhenPlaying,
                    0
                )
            }
        }

        // 显示加载状态
        this.loadingProgress?.visibility = View.VISIBLE
        // The loading bar stays visible until ProgressUpdateTask finds playing data; the stop icon
        // is set now while hidden, so it shows when the icon reappears.
        this.voiceIcon?.visibility = View.GONE
        this.voiceIcon?.setImageResource(R.mipmap.ic_barrage_voice_stop) // 切换为停止图标
    }

    /**
     * 获取当前弹幕的播放状态
     * @param comment 弹幕评论
     * @return 0: 未播放, 1: 播放中, 2: 暂停
     */
    fun getPlayState(comment: DynamicCommentBean): Int {
        // Compares with equals, while bindVoiceView compares by identity.
        return if (comment == playingComment) {
            if (BarrageManager.isPlaying(comment)) {
                1
            } else {
                2
            }
        } else {
            0
        }
    }

    /**
     * 恢复弹幕语音视图（如列表滚动后重新绑定）
     * @param comment 弹幕评论
     * @param voiceIcon 语音图标
     * @param voiceTime 语音时长
     * @param playProgress 播放进度条
     * @param loadingProgress 加载进度条
     * @return 弹幕的播放状态
     */
    fun bindVoiceView(
        comment: DynamicCommentBean,
        voiceIcon: ImageView,
        voiceTime: TextView,
        playProgress: ProgressBar?,
        loadingProgress: ProgressBar?
    ): Int {
        // The tag lets stopVoice and ProgressUpdateTask tell whether a recycled view still shows
        // the playing comment.
        voiceIcon.tag = comment // 用tag标记关联的弹幕
        var state = 0
        // 如果是当前播放的弹幕，重新关联控件
        if (comment === playingComment) {
            // Only the playing comment takes over the new views; binding any other comment leaves
            // the held views as they are and returns 0.
            this.voiceIcon = voiceIcon
            this.voiceTime = voiceTime
            this.playProgress = playProgress
            this.loadingProgress = loadingProgress
            // 返回播放状态（播放中/暂停）
            state = if (BarrageManager.isPlaying(comment)) {
                1
            } else {
                2
            }
        }
        return state
    }

    /**
     * 获取当前播放的弹幕评论
     */
    fun getCurrentComment(): DynamicCommentBean? = playingComment

    /**
     * 停止当前弹幕的播放
     */
    fun stopAndHighlight() {
        // Unlike stopVoice, this leaves playingComment, the held views and the progress timer in
        // place.
        BarrageManager.removeBarrage(playingComment, true)
        // 清除等待中的定位检查/高亮任务
        seekHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * 停止指定弹幕的语音播放
     * @param comment 要停止的弹幕
     */
    fun stopVoice(comment: DynamicCommentBean?) {
        // 只处理当前播放的弹幕
        if (comment != playingComment) return
        // 如果正在重播，不执行停止操作
        if (BarrageManager.isReplay) return

        // 取消进度检测定时器
        cancelTimers()
        // 重置控件UI（进度条归零，显示播放图标）
        if (voiceIcon != null && voiceTime != null &&
            playProgress!=null && loadingProgress!=null &&
            voiceIcon!!.tag == playingComment
        ) {
            // Reached only when all four views are held and the icon's tag is still the playing
            // comment; otherwise the views are neither reset nor released.
            playProgress!!.progress=0
            voiceIcon!!.setImageResource(R.mipmap.ic_barrage_voice_play)
            voiceIcon!!.visibility = View.VISIBLE
            loadingProgress!!.visibility = View.GONE
            // 清空控件引用，避免内存泄漏
            voiceIcon = null
            voiceTime = null
            playProgress = null
            loadingProgress = null
        }
        // 清除当前播放器的高亮
        val jzvd = BarrageManager.currentPlayer
        jzvd?.dmAudioView?.setHighLightDmId(0) // 0表示无高亮
        // 清除弹幕管理器中的当前播放项
        BarrageManager.clearCurrent(comment)
        // Cleared last, after BarrageManager.clearCurrent has been given the comment.
        playingComment = null
    }

    /**
     * 释放所有播放资源
     */
    fun release() {
        // 停止弹幕播放
        BarrageManager.removeBarrage(playingComment, true)
        // 清空控件引用
        voiceIcon = null
        voiceTime = null
        playProgress = null
        loadingProgress = null
        playingComment = null
        // 取消所有定时器和延迟任务
        cancelTimers()
        seekHandler?.removeCallbacksAndMessages(null)
        // The next startVoice creates a new handler.
        seekHandler = null
    }

    /**
     * 100ms后检查播放定位是否生效
     */
    private fun scheduleSeekCheck(
        info: DynamicInfoBean,
        comment: DynamicCommentBean,
        player: MyVideoPlayer,
        beforeTime: Long,
        retryCount: Int
    ) {
        // Removing first keeps a single check chain pending; each retry replaces the one before
        // it.
        seekHandler?.removeCallbacksAndMessages(null)
        seekHandler?.postDelayed({
            checkSeekPosition(
                comment,
                player,
                beforeTime,
                retryCount,
                info
            )
        }, 100)
    }

    /**
     * 检查播放定位是否生效（非IjkPlayer使用）
     * @param comment 需检查的弹幕
     * @param player 当前播放器
     * @param beforeTime 定位前的播放时间
     * @param retryCount 重试次数（超过10次强制高亮）
     * @param info 动态信息
     */
    private fun checkSeekPosition(
        comment: DynamicCommentBean,
        player: MyVideoPlayer,
        beforeTime: Long,
        retryCount: Int,
        info: DynamicInfoBean
    ) {
        // 仅处理当前播放的弹幕
        if (comment != playingComment) {
            return
        }

        val seekTime = comment.aligningDanMuStartTimeNoNegative // 定位目标时间
        val nowTime = player.realCurrentPositionWhenPlaying // 当前实际播放时间
        // Two player positions are read: nowTime is compared with the baseline and the seek
        // target, nowTimePosition only with the seek target.
        val nowTimePosition = player.realityPositionWhenPlaying

        // 定位尚未生效的条件（任一满足即继续等待）：
        // 1. 播放时间变化不超过200ms
        // 2. 当前播放位置与定位时间差不小于1000ms
        // 3. 播放器时间超过定位时间不到50ms
        val timeMoved = abs(nowTime - beforeTime)
        // Example: seekTime 5000, beforeTime 1000, nowTime 5020, nowTimePosition 5100 gives
        // timeMoved 4020 > 200, a gap of 20 < 1000, and 100 > 50, so the seek counts as done. Checks
        // with retryCount 0..10 retry; retryCount 11 forces the highlight, about 1200 ms after the
        // first schedule.
        val seekGap = abs(seekTime - nowTime)

        // 满足条件且重试次数未超限：继续等待并检查
        if (retryCount <= 10 &&
            (timeMoved <= 200 || seekGap >= 1000 ||
            nowTimePosition - seekTime <= 50)
        ) {
            LogUtils.logLine(
                "BarrageItemPlayerManage",
                "---beforeTime:" + beforeTime + "seekTime:" + seekTime + "nowTime:" + nowTime +
                        "num:" + retryCount + " abc:" + timeMoved + " abcSeekTimeAndNowTime:" + seekGap + " nowTimePosition:" + nowTimePosition
            )
            // 100ms后继续检查
            scheduleSeekCheck(
                info,
                comment,
                player,
                beforeTime,
                retryCount + 1
            )
        } else {
            LogUtils.logLine(
                "BarrageItemPlayerManage",
                "beforeTime:" + beforeTime + "seekTime:" + seekTime + "nowTime:" + nowTime +
                        "num:" + retryCount + " abc:" + timeMoved + " abcSeekTimeAndNowTime:" + seekGap + " nowTimePosition:" + nowTimePosition
            )
            // 定位生效：设置当前弹幕并高亮
            BarrageManager.setActiveBarrage(comment, false)
            // The same steps as highlightComment, reached here once the seek has taken effect or
            // the retries have run out.
            val jzvd = BarrageManager.currentPlayer
            val dmAudioView = jzvd?.dmAudioView
            if (dmAudioView != null) {
                dmAudioView.setHighLightDmId(comment.commentId) // 高亮当前弹幕
            }
            BarrageManager.addPlayingBarrage(info, comment, true) // 添加到播放队列
            // 启动进度检测定时器
            startProgressTimer()
        }
    }

    /**
     * 高亮指定弹幕（用于IjkPlayer延迟后调用）
     * @param comment 需高亮的弹幕
     * @param info 动态信息
     */
    private fun highlightComment(comment: DynamicCommentBean, info: DynamicInfoBean) {
        // 确保是当前播放的弹幕
        if (comment != playingComment) {
            // A delayed call left from a comment that has since been replaced or stopped does
            // nothing.
            return
        }

        BarrageManager.setActiveBarrage(comment, false)
        val jzvd = BarrageManager.currentPlayer
        val dmAudioView = jzvd?.dmAudioView
        if (dmAudioView != null) {
            dmAudioView.setHighLightDmId(comment.commentId) // 高亮当前弹幕
        }
        BarrageManager.addPlayingBarrage(info, comment, true) // 添加到播放队列
        // 启动进度检测定时器
        startProgressTimer()
    }

    // 当前播放的弹幕ID与给定ID相同时停止播放
    fun onCommentIdChanged(commentId: Int?) {
        // When both the argument and the playing comment's id are null, they compare equal and
        // stopAndHighlight still runs.
        if (playingComment?.commentId == commentId) {
            stopAndHighlight()
        }
    }

    /**
     * 启动进度检测定时器（每200ms更新一次UI）
     */
    fun startProgressTimer() {
        // A cancelled Timer cannot schedule again, so a new Timer and task are created each time.
        cancelTimers() // 先取消旧定时器
        progressTimer = Timer()
        progressTask = ProgressUpdateTask()
        progressTimer?.schedule(progressTask, 50, 200) // 50ms后开始，每200ms执行
    }

    /**
     * 取消进度检测定时器
     */
    private fun cancelTimers() {
        progressTimer?.cancel()
        progressTask?.cancel()
    }

    /**
     * 进度更新任务：主线程更新语音播放进度UI
     */
    class ProgressUpdateTask : TimerTask() {
        /**
         * Runs on the Timer's own thread, so every view access is posted to uiHandler.
         */
        override fun run() {
            // 切换到主线程更新UI
            uiHandler.post {
                // 控件未初始化：不处理
                if (voiceIcon != null) {
                    // 仅在控件关联的是当前播放的弹幕时更新
                    if (voiceIcon?.tag == getCurrentComment() && voiceTime != null) {
                        // 获取当前播放项的进度和总时长
                        val updated = BarrageManager.getPlayingBarrage(getCurrentComment())?.let {
                            // Both values come from BarrageManager's playing item for the current
                            // comment; with no such item nothing below runs.
                            val currentProgress = it.getCurrentProgress()
                            val totalDuration = it.getTotalDuration()

                            // 避免除0
                            val progressNum = (currentProgress * 100.0f /
                                    (if (totalDuration == 0L) 1L else totalDuration)).toInt()
                            playProgress?.let { bar -> bar.progress = progressNum }
                        }

                        // updated is the value of the inner playProgress?.let, so it is null both
                        // when there is no playing item and when playProgress is null; either case
                        // shows the loading state.
                        if (updated != null) {
                            // 已更新进度：显示停止图标
                            loadingProgress?.visibility = View.GONE
                            voiceIcon?.visibility = View.VISIBLE
                            voiceIcon?.setImageResource(R.mipmap.ic_barrage_voice_stop)
                        } else {
                            // 无播放数据：显示加载状态
                            loadingProgress?.visibility = View.VISIBLE
                            voiceIcon?.visibility = View.GONE
                            playProgress?.progress = 0
                        }
                    }
                }
            }
        }
    }
}
