/*
 * Schedules audio comment ("barrage") playback over the video player bound by setVideo, and keeps
 * the focused comment's volume and the on/off switch in step. On each progress tick,
 * onPlayProgress scans barrageList for comments whose aligned time window contains the position.
 * It sends them through addPlayingBarrage, which downloads the audio and then starts a
 * BarragePlayer taken from recycledPool or newly built. playingMap holds the active players, keyed
 * by comment, capped at 6 (7 for publish or click playback). Removal resets a player and parks it
 * in recycledPool, and only releaseAll releases them. playPublishSuccess seeks the video to a
 * comment's start, then uses barrageHandler to wait until the seek settles before focusing and
 * playing that comment.
 */
package com.jalvetor.mutter.ui.dynamic.helper.barrage

import android.os.Handler
import android.os.Looper
import android.view.View
import cn.jzvd.Jzvd
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.common.videoplay.JZMediaExo
import com.jalvetor.mutter.common.videoplay.JZMediaIjk
import com.jalvetor.mutter.common.videoplay.MyVideoPlayer
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.BarrageAligningEvent
import com.jalvetor.mutter.ui.dynamic.event.BarrageVolumeEvent
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

object BarrageManager {
    /**
     * Active players keyed by comment; its size is the cap checked against 6 or 7. Keys match by
     * the bean's own equality, so alignBarrage, changeVolume and playCommentBarrage also look up
     * barrageList's entry by commentId to reach that list's object.
     */
    val playingMap = ConcurrentHashMap<DynamicCommentBean, BarragePlayer>()
    /**
     * Reset players parked by resetAll, setVideo, seekTo, alignBarrage and removeBarrage;
     * addPlayingBarrage takes index 0 before constructing a new one, and only releaseAll releases
     * them.
     */
    private val recycledPool = ArrayList<BarragePlayer>()
    /**
     * Comment source filled by setVideo through loadComments and scanned on every onPlayProgress
     * call.
     */
    val barrageList = DynamicCommentHelper()
    var currentPlayer: MyVideoPlayer? = null
        private set
    /**
     * Focused comment: while non-null, players started for any other comment begin at volume 0,
     * and setActiveBarrage mutes the rest. seekTo, resetAll, setVideo and clearCurrent null it.
     */
    var currentBarrage: DynamicCommentBean? = null
        private set
    /**
     * Set from outside; the next onPlayProgress or onProgressSync moves every active player to the
     * reported position and clears the flag.
     */
    var pendingSeek = false
    /**
     * While true, removeBarrage on the focused comment replays it through playPublishSuccess and
     * counts the replays in replayCount, stopping once the count passes 100.
     */
    var isReplay = false
    var replayCount = 0
    /**
     * Set by pause: blocks onPlayProgress and drops finished downloads in addPlayingBarrage until
     * resume.
     */
    private var isPaused = false
    /**
     * Switch state; setVideo resets it to false unless the new content id equals lastContentId.
     */
    var isBarrageOff = false
    /**
     * Content id recorded when the switch is used, so rebinding the same content keeps the switch
     * off; 0 means nothing recorded.
     */
    private var lastContentId = 0
    var currentInfo: DynamicInfoBean? = null
        private set
    /**
     * Time of the last setVideo or seekTo; onPlayProgress ignores ticks for 1000 ms after it, then
     * zeroes it.
     */
    private var lastSeekTime: Long = 0
    var fromSeek = false
    var playPosition: Long = 0
    var hasSentBarrage = true
        private set
    /**
     * Main-looper handler for checkAndPlay retries, created lazily in retryBarrage and dropped by
     * clearCurrent.
     */
    private var delayHandler: Handler? = null
    /**
     * Main-looper handler for playPublishSuccess follow-ups; every post first cancels earlier
     * ones, so only the latest request survives.
     */
    var barrageHandler: Handler? = null
        private set


    init {
        //是否发送过弹幕
        hasSentBarrage = false
        // Per-uid preference; a stored 1 means the user has sent before, and markBarrageSent
        // writes it.
        if (PrefStore.getLong("HAS_SEND_BARRAGE" + UserSessionManager.getInstance().uid) == 1L) {
            hasSentBarrage = true
        }
    }

    /**
     * 延迟重试播放弹幕
     */
    private fun retryBarrage(danMuBarrageInfo: DynamicCommentBean?, num: Int) {
        // Without a bound player or comment nothing happens. Example: position 3000 and aligned
        // start 4200 give a 1200 ms gap, so checkAndPlay runs after 1700 ms.
        currentPlayer?.let { player ->
            danMuBarrageInfo?.let {
                val time = player.realCurrentPositionWhenPlaying
                val danMuStartTime = it.getAligningDanMuStartTime()
                if (danMuStartTime > time) {
                    // 计算延迟，使弹幕在正确时间位置播放
                    val delayedTime = danMuStartTime - time
                    if (delayHandler == null) {
                        delayHandler = Handler(Looper.getMainLooper())
                    }
                    LogUtils.v(
                        "BarrageManage", "onCompletionOnlyBarrageInfo" +
                                "time:$time" +
                                "danMuStartTime:$danMuStartTime" +
                                "delayedTime:$delayedTime" +
                                "num:$num"
                    )
                    // Cancels any earlier pending check, so only one retry is ever queued.
                    delayHandler?.removeCallbacksAndMessages(null)
                    delayHandler?.postDelayed({
                        checkAndPlay(danMuBarrageInfo, danMuStartTime, delayedTime, num)
                    }, delayedTime + 500)
                } else {
                    // 如果当前时间已经超过弹幕应该开始的时间，播放完成
                    if (it ==  currentBarrage) {
                        BarrageVoicePlayManager.stopVoice(it)
                    }
                }
                Unit
            }
        }
    }
    private fun checkAndPlay(danMuBarrageInfo:DynamicCommentBean, danMuStartTime: Long, delayedTime:Long, num:Int) {
        // A retry is void once the comment has lost focus, for instance after clearCurrent or
        // seekTo.
        if (danMuBarrageInfo == currentBarrage) {
            currentPlayer?.let {
                val videoPosition = it.realCurrentPositionWhenPlaying
                LogUtils.v(
                    "BarrageManage", "onCompletionOnlyBarrageInfo" +
                            "---time:$videoPosition" +
                            "danMuStartTime:$danMuStartTime" +
                            "delayedTime:$delayedTime" +
                            "num:$num"
                )
                // Still before the aligned start, or no audio length: retry. Traced from
                // removeBarrage's num 0, checks run at num 0, 1 and 2, and the third stops the
                // voice.
                if (danMuBarrageInfo.getAligningDanMuStartTime() > videoPosition || danMuBarrageInfo.getAudioDuration() == 0L) {
                    //重试次数+1，大于2次直接停止声音
                    if (num + 1 > 2) {
                        BarrageVoicePlayManager.stopVoice(danMuBarrageInfo)
                    } else {
                        retryBarrage(danMuBarrageInfo, num + 1)
                    }
                } else {
                    // Publish flag true allows the seventh slot, so a focused comment is not shut
                    // out by six others.
                    addPlayingBarrage(currentInfo,danMuBarrageInfo, true)
                }
            }?:let {
                //如果视频播放器为空直接停止声音
                BarrageVoicePlayManager.stopVoice(danMuBarrageInfo)
            }
        }
    }
    /**
     * 一些操作----------------------
     */
    fun resetAll() {
        LogUtils.v("BarrageManage", "resetAll：" + playingMap.size)
        // Does not touch currentPlayer or lastSeekTime; resetPlayer also drops the player.
        currentBarrage = null
        isReplay = false
        for (player in playingMap.values) {
            player.reset()
            recycledPool.add(player)
        }
        playingMap.clear()

        val audioEffectPlayer = ZegoMediaPlayerManager.getAudioEffectPlayer()
        audioEffectPlayer?.stopAll()
    }

    fun releaseAll() {
        currentPlayer = null
        // Releases both active and pooled players and empties both, so later playback constructs
        // fresh players.
        for (player in playingMap.values) {
            player.release()
        }
        for (pool in recycledPool) {
            pool.release()
        }
        playingMap.clear()
        recycledPool.clear()
    }

    fun setVideo(
        player: MyVideoPlayer?,
        info: DynamicInfoBean?
    ) {
        LogUtils.v("BarrageManage", "setVideo：" + playingMap.size)
        // Rebinding the same info is a no-op, even if a different player is passed.
        if (currentInfo == info) return

        if (info != null) {
            // Zeroes the incoming video's local play counters; a null info skips them.
            info.localPlayBarrageNUm = 0
        }
        if (info != null) {
            info.localPlayPickBarrageNUm = 0
        }
        if (info != null) {
            info.localPlayDanmuTotaleNUm = 0
        }
        // Every active player is reset and pooled before the binding changes, so no audio from the
        // previous video carries over.
        for (player1 in playingMap.values) {
            player1.reset()
            recycledPool.add(player1)
        }
        val audioEffectPlayer = ZegoMediaPlayerManager.getAudioEffectPlayer()
        audioEffectPlayer?.stopAll()
        playingMap.clear()
        // Starts the 1000 ms cooldown that onPlayProgress waits out before picking comments for
        // the new video.
        lastSeekTime = System.currentTimeMillis()

        isReplay = false
        currentBarrage = null
        currentPlayer = player
        currentInfo = info
        barrageList.loadComments(info)

        // Ijk 播放器标记 fromSeek
        fromSeek = false
        player?.mediaInterface?.let {
            if (it is JZMediaIjk) {
                fromSeek = true
            }
        }

        // 绑定开关图标点击事件
        player?.ivBarrageSwitch?.let {
            // Example: lastContentId 42 and the new content id 42 keep the switch state; any other
            // id, null content or null info turns it back on and clears lastContentId.
            val currentContentId = if (info != null) info.content?.id else null
            val isSameContent = info != null && currentContentId != null && lastContentId == currentContentId
            if (!isSameContent) {
                isBarrageOff = false
                lastContentId = 0
            }
            if (isBarrageOff) {
                it.setImageResource(R.mipmap.video_barrage_close)
                player?.dmAudioView?.visibility = View.GONE
            } else {
                it.setImageResource(R.mipmap.video_barrage_open)
                player?.dmAudioView?.visibility = View.VISIBLE
            }

            // The listener captures this player, so clicks from a player that is no longer bound
            // are ignored in onSwitchClick.
            ViewClickUtils.throttleClick(it) { view ->
                onSwitchClick(player, view)
            }
        }
    }

    fun onPlayProgress(player: MyVideoPlayer?, position: Long) {
        // The pending seek is applied before the early returns below, so it happens even while
        // paused or switched off.
        if (pendingSeek) {
            for (playerItem in playingMap.values) {
                playerItem.seekTo(position)
            }
            pendingSeek = false
        }
        // 非当前播放器/弹幕关闭/暂停/非播放状态：不处理
        if (isPaused || isBarrageOff) return
        if (player != currentPlayer || player == null) return
        if (player.state != Jzvd.STATE_PLAYING) return
        if (lastSeekTime != 0L) {
            val diffTime = System.currentTimeMillis() - lastSeekTime
            //seekBar-时冷却1秒不能立即播放，丢弃
            if (fromSeek && (diffTime < 1000)) return
            //seekBar+时冷却1秒不能立即播放，丢弃
            //播放冷却1秒不能立即播放，丢弃
            if (diffTime < 1000) return
            lastSeekTime = 0
        }
        // Checked once per tick; addPlayingBarrage and addBarrage also check the cap themselves,
        // so the loop cannot push the count past it.
        if (playingMap.size >= 6) return
        val candidates = barrageList.getCommentList()
        candidates?.let {
            for (bullet in it) {
                // Eligible entries are those not yet playing, of resourceType 50, and either
                // picked or flagged locally for play.
                if (!playingMap.containsKey(bullet) && bullet.resourceType == 50
                    && (bullet.pick == 1 || bullet.isLocalNeedPlay || bullet.isLocalClickNeedPlay)
                ) {
                    // 已进入可播范围：直接播放
                    if ((bullet.getAligningDanMuStartTime() < position && position < (bullet.getAligningDanMuStartTime()+ bullet.audioDuration))) {
                        addPlayingBarrage(barrageList.getInfo(), bullet,false)
                    } else {
                        // 即将进入（1s 内）：提前下载
                        if (!bullet.isLocalHasBeforeDownload && bullet.getAligningDanMuStartTime() > position && (bullet.getAligningDanMuStartTime() - position) < 1000) {
                            addBarrage(barrageList.getInfo(), bullet)
                        }
                    }
                }

                if (playingMap.size >= 6) continue
            }
        }
    }

    /**
     * Applies a pending seek only and never schedules new comments.
     */
    fun onProgressSync(player: MyVideoPlayer?, position: Long) {
        if (pendingSeek) {
            for (playerItem in playingMap.values) {
                playerItem.seekTo(position)
            }
            pendingSeek = false
        }
    }

    fun addPlayingBarrage(info: DynamicInfoBean?,danmuBarrageInfo: DynamicCommentBean,isfromPublishSuccess: Boolean){
        // Requests for any video other than the bound one are dropped.
        if (currentInfo != info) return
        // 最大播放的弹幕数
        val maxPlayCount = 6 + if (isfromPublishSuccess) 1 else 0
        if (playingMap.size >= maxPlayCount) return
        if (playingMap.containsKey(danmuBarrageInfo)) {
            return
        }
        // 下载完成后播放
        BarrageDownloadManager.requestDownload(info, danmuBarrageInfo, object : BarrageDownloadManager.DownloadCallback {
            // Download runs asynchronously, so every condition is checked again here against the
            // state at completion time.
            override fun onFileReady(videoInfo: DynamicInfoBean?, localPath: String) {
                // 校验当前视频是否仍匹配
                if (currentInfo != videoInfo) return
                //是否暂停弹幕状态
                if (isPaused) return
                //是否弹幕开关关闭
                if (isBarrageOff && danmuBarrageInfo != currentBarrage) return
                // 避免重复播放同一条：若已存在于播放队列则丢弃本次结果
                if (playingMap.containsKey(danmuBarrageInfo)) return
                currentPlayer?.let {
                    val position = it.realCurrentPositionWhenPlaying
                    // A comment that is not yet due goes through removeBarrage(…, false, false).
                    // If it is focused, that path retries through retryBarrage and keeps its
                    // voice; otherwise its voice stops.
                    if (danmuBarrageInfo.getAligningDanMuStartTime() > position || danmuBarrageInfo.getAudioDuration() == 0L) {
                        removeBarrage(danmuBarrageInfo, false, false)
                        return
                    }
                }
                // 放入播放队列，优先复用回收池中的播放器
                if (playingMap.size < maxPlayCount) {
                    val player: BarragePlayer? = if (recycledPool.isNotEmpty()) recycledPool.removeAt(0) else BarragePlayer()
                    if (player != null) {
                        // Registered before play so concurrent callbacks see the slot as taken.
                        playingMap[danmuBarrageInfo] = player
                        val baseVol: Float = danmuBarrageInfo.getBarrageVolume()
                        // Example: baseVol 0.8 with a different comment focused gives 0; with none
                        // or this one focused it gives 0.8, and isLocalMute forces 0 either way.
                        val setVol = if (currentBarrage == null || danmuBarrageInfo == currentBarrage) baseVol else 0f
                        val finalVol = if (danmuBarrageInfo.isLocalMute) 0f else setVol
                        LogUtils.v("BarrageManage", "playingMap-size：" + playingMap.size)
                        player.play(danmuBarrageInfo, localPath, currentPlayer, finalVol, 0)
                    }
                }
            }
        })
    }

    /**
     * Prefetch only: it uses the same guards as addPlayingBarrage but passes no callback, so
     * nothing starts playing.
     */
    private fun addBarrage(info: DynamicInfoBean?,danmuBarrageInfo: DynamicCommentBean){
        if (currentInfo != info) return
        //弹幕展示数大于6
        if (playingMap.size >= 6) {
            return
        }
        if (playingMap.containsKey(danmuBarrageInfo)) {
            return
        }
        // 标记已提前下载
        danmuBarrageInfo.isLocalHasBeforeDownload = true
        // 提前下载：异步下载到本地缓存，不立即开播
        BarrageDownloadManager.requestDownload(info, danmuBarrageInfo, null)
    }

    fun playPublishSuccess(info:DynamicInfoBean?, comment: DynamicCommentBean?, isFromPublishSuccess: Boolean) {
        // Needs a comment and a bound player; otherwise nothing is scheduled.
        if (comment == null || currentPlayer == null) {
            return
        }
        LogUtils.v(
            "BarrageManage", "playPublishSuccess：" + "isFromPublishSuccess" + isFromPublishSuccess +
                    "isReplay" + isReplay +
                    "isReplayNum" + replayCount
        )

        // 模拟滑动播放声音
        Jzvd.goOnPlayOnResume()
        if(currentPlayer?.mediaInterface != null){
            if(currentPlayer?.mediaInterface is JZMediaExo){
                //先把上次跳转位置置0
                (currentPlayer?.mediaInterface as JZMediaExo).setPreviousSeek(0)
            }
            // Seeks the video to the comment's non-negative aligned start, then seekTo() clears
            // every active barrage and restarts the cooldown.
            currentPlayer?.mediaInterface?.seekTo(comment.aligningDanMuStartTimeNoNegative)  // 跳播放器
            seekTo()
        }

        // For JZMediaIjk, playback waits a fixed 1000 ms. Other media interfaces instead poll
        // every 100 ms from the current position until the seek has taken effect.
        if (currentPlayer?.mediaInterface is JZMediaIjk) {
            if (barrageHandler == null) {
                barrageHandler =  Handler(Looper.getMainLooper())
            }
            barrageHandler?.removeCallbacksAndMessages(null)
            barrageHandler?.postDelayed({
                delayedPlay(comment, isFromPublishSuccess, this, info)
            }, 1000)
            return
        } else {
            if (barrageHandler == null) {
                barrageHandler =  Handler(Looper.getMainLooper())
            }
            currentPlayer?.let {
                postPlayRetry(info,comment, isFromPublishSuccess, it, it.realCurrentPositionWhenPlaying, 0)
            }
        }
    }

    /**
     * Callers pass this object as manager. The publish flag arms replay with a zero count before
     * playback starts with the seventh slot allowed.
     */
    private fun delayedPlay(
        danMuBarrageInfo: DynamicCommentBean,
        isFromPublishSuccess: Boolean,
        manager: BarrageManager,
        info: DynamicInfoBean?
    ) {
        manager.setActiveBarrage(danMuBarrageInfo)
        if (isFromPublishSuccess) {
            replayCount = 0
            isReplay = true
        }
        manager.addPlayingBarrage(info, danMuBarrageInfo, true)
    }

    private fun postPlayRetry(
        info: DynamicInfoBean?,
        danMuBarrageInfo: DynamicCommentBean?,
        isFromPublishSuccess: Boolean,
        player: MyVideoPlayer,
        beforeTime: Long,
        num: Int
    ) {
        // Cancels any earlier poll, so a new playPublishSuccess replaces a running one.
        barrageHandler?.removeCallbacksAndMessages(null)
        barrageHandler?.postDelayed({
            checkSeekPosition(
                danMuBarrageInfo, player, beforeTime, num, isFromPublishSuccess, this, info
            )
        }, 100)
    }

    /**
     * Each poll passes the previous position as beforeTime, letting the next poll measure progress
     * since it.
     */
    private fun checkSeekPosition(
        danMuBarrageInfo: DynamicCommentBean?,
        player: MyVideoPlayer,
        beforeTime: Long,
        num: Int,
        isFromPublishSuccess: Boolean,
        manager: BarrageManager,
        info: DynamicInfoBean?
    ) {
        danMuBarrageInfo?.let {
            val seekTime = it.aligningDanMuStartTimeNoNegative
            val nowTime = player.realCurrentPositionWhenPlaying
            val nowTimePosition = player.realityPositionWhenPlaying
            val abc = abs(nowTime - beforeTime)
            val abcSeekTimeAndNowTime = abs(seekTime - nowTime)

            //当前时间和上次时间相差不超过0.2秒，或当前时间和seekTime相差大于1秒，或 nowTimePosition - seekTime 不超过50毫秒时重试
            val isRetry = abc <= 200 ||
                    abcSeekTimeAndNowTime >= 1000 || nowTimePosition - seekTime <= 50
            // num runs from 0 through 10, so after at most eleven retries (about 1.1 s) the
            // comment plays regardless.
            if (num <= 10 && isRetry) {
                LogUtils.l(
                    "BarrageManage",
                    "---beforeTime:$beforeTime" +
                            "seekTime:$seekTime" +
                            "nowTime:$nowTime" +
                            "num:$num" +
                            " abc:$abc" +
                            " abcSeekTimeAndNowTime:$abcSeekTimeAndNowTime" +
                            " nowTimePosition:$nowTimePosition"
                )
                postPlayRetry(info,it, isFromPublishSuccess, player, player.realCurrentPositionWhenPlaying, num + 1)
            } else {
                LogUtils.l(
                    "BarrageManage",
                    "beforeTime:$beforeTime" +
                            "seekTime:$seekTime" +
                            "nowTime:$nowTime" +
                            "num:$num" +
                            " abc:$abc" +
                            " abcSeekTimeAndNowTime:$abcSeekTimeAndNowTime" +
                            " nowTimePosition:$nowTimePosition"
                )
                manager.setActiveBarrage(it)
                if (isFromPublishSuccess) {
                    manager.replayCount = 0
                    manager.isReplay = true
                }
                manager.addPlayingBarrage(info, it, true)
            }
        }
    }

    /**
     * 对齐弹幕
     */
    fun alignBarrage(clickComment: DynamicCommentBean?) {
        clickComment?.let {
            // 对齐后，若该条弹幕正在播放，先移出再重新加入播放
            if (playingMap.containsKey(it)) {
                val p = playingMap.remove(it)
                if (p != null) {
                    p.reset()
                    recycledPool.add(p)
                    addPlayingBarrage(currentInfo,it, true)
                }
            }
            var matchedComment: DynamicCommentBean? = null
            barrageList.getCommentList()?.let { list ->
                for (comment in list) {
                    if (it.commentId == comment.commentId) {
                        matchedComment = comment
                        break
                    }
                }
            }
            matchedComment?.let { mc ->
                if (it != mc) {
                    mc.aligning = clickComment.aligning
                    // 源对象同步对齐值，若正在播放则移出
                    if (playingMap.containsKey(mc)) {
                        val p = playingMap.remove(mc)
                        if (p != null) {
                            p.reset()
                            recycledPool.add(p)
                        }
                    }
                }
            }
            EventBus.getDefault().post(BarrageAligningEvent(clickComment))
        }
    }

    /**
     * 改音量
     */
    fun changeVolume(changeComment: DynamicCommentBean?) {
        changeComment?.let {
            // 改音量
            val p = playingMap[it]
            p?.setVolume(it.barrageVolume)
            // 更新源对象音量
            barrageList.getCommentList()?.let { list ->
                // 同步源对象音量
                var matchedComment: DynamicCommentBean? = null
                for (comment in list) {
                    if (it.commentId == comment.commentId) {
                        matchedComment = comment
                        break
                    }
                }
                matchedComment?.let { mc ->
                    if (it != mc) {
                        mc.setVolume(it.volume)
                    }
                }
            }
            EventBus.getDefault().post(BarrageVolumeEvent(it))
        }
    }

    /**
     * seek 操作
     */
    fun seekTo() {
        LogUtils.v("BarrageManage", "seekTo：" + playingMap.size)
        // Clears focus and recycles every player, then restarts the 1000 ms cooldown so
        // onPlayProgress waits before picking comments at the new position.
        currentBarrage = null
        for (player in playingMap.values) {
            player.reset()
            recycledPool.add(player)
        }
        playingMap.clear()
        val audioEffectPlayer = ZegoMediaPlayerManager.getAudioEffectPlayer()
        audioEffectPlayer?.stopAll()
        lastSeekTime = System.currentTimeMillis()
    }

    // 弹幕开关点击
    private fun onSwitchClick(
        player: MyVideoPlayer?,
        v: View?
    ) {
        // Only the bound player's icon toggles the switch.
        if (player == currentPlayer) {
            // 当前只关注当前播放器这个情况
            if (isBarrageOff) {
                showBarrageSwitch()
            } else {
                hideBarrage()
            }
        }
    }

    // 隐藏弹幕
    fun hideBarrage() {
        currentPlayer?.dmAudioView?.visibility = View.GONE
        isBarrageOff = true
        // Records the content id so rebinding the same content keeps the switch off.
        currentInfo?.let {
            it.content?.let { content ->
                lastContentId = content.id
            }
        }
        currentPlayer?.ivBarrageSwitch?.setImageResource(R.mipmap.video_barrage_close)

        // 全部设置成静音，但不清空 UI 和不清空播放队列
        muteAll()
    }

    // 显示弹幕
    fun showBarrageSwitch() {
        currentPlayer?.dmAudioView?.visibility = View.VISIBLE
        isBarrageOff = false
        currentInfo?.let {
            it.content?.let { content ->
                lastContentId = content.id
            }
        }
        currentPlayer?.ivBarrageSwitch?.setImageResource(R.mipmap.video_barrage_open)
        // 恢复弹幕对应音量
        updateVolumes()
    }

    /**
     * 播放指定弹幕
     */
    fun playBarrage(clickComment: DynamicCommentBean?) {
        clickComment?.let {
            // Publish flag false, so replay is not armed.
            playPublishSuccess(currentInfo, it, false)
        }
    }

    /**
     * 重置重播状态并取消当前弹幕
     */
    fun replayBarrage(clickComment: DynamicCommentBean?) {
        isReplay = false
        // Stops the replay loop and drops focus, restoring every player's volume.
        clearCurrent(clickComment)
    }

    /**
     * 清除弹幕
     */
    fun removeBarrage(completeComment: DynamicCommentBean?, isClick: Boolean = false, isReplay: Boolean = true) {
        // A null comment is ignored.
        if (completeComment == null) return

        // 若移除的是当前播放的弹幕，先处理后续补位
        var isNeedReplay = false
        var isRetry = false
        // Only the focused comment gets special handling. A click clears focus. A non-replay
        // removal retries and keeps its voice. Otherwise, while replay is armed, the count rises
        // and the comment replays until it passes 100.
        if (completeComment == currentBarrage) {
            if (isClick) {
                clearCurrent(currentBarrage)
            } else {
                if (!isReplay) {
                    retryBarrage(completeComment, 0)
                    isRetry = true
                } else if (this.isReplay) {
                    // Example: count 100 becomes 101, which disarms replay instead of replaying.
                    replayCount++
                    if (replayCount <= 100) {
                        isNeedReplay = true
                    } else {
                        this.isReplay = false
                    }
                }
            }
        }
        if (!isRetry) {
            BarrageVoicePlayManager.stopVoice(completeComment)
        }
        // The player is recycled before the replay below, so addPlayingBarrage's duplicate check
        // lets the replay through.
        val player = playingMap.remove(completeComment)
        player?.let {
            it.reset()
            recycledPool.add(it)
        }
        if (isNeedReplay) {
            playPublishSuccess(currentInfo, completeComment, false)
        }
    }

    /**
     * 取消当前弹幕，恢复所有弹幕音量
     */
    fun clearCurrent(clickComment: DynamicCommentBean?) {
        currentBarrage = null

        // Every active player returns to its own barrageVolume once nothing is focused.
        for ((key, value) in playingMap) {
            if (key == null) continue
            value.setVolume(key.barrageVolume)
        }

        // 清除 handler
        delayHandler?.removeCallbacksAndMessages(null)
        delayHandler = null
    }

    /**
     * 音量操作----------------------
     */
    fun updateVolumes() {
        for ((key, value) in playingMap) {
            if(key==null) continue
            // 恢复原始音量
            value.setVolume(key.barrageVolume)
        }
    }

    // 暂停/恢复相关
    fun pause() {
        // Blocks new scheduling and finished downloads; current players keep running muted.
        isPaused = true
        muteAll()
    }

    fun resume() {
        isPaused = false
        // Restores every player to its own barrageVolume.
        updateVolumes()
    }

    fun finishAll() {
        for (player in playingMap.values) {
            player.resume()
        }
    }

    fun resumeAll() {
        for (player in playingMap.values) {
            player.pause()
        }
    }

    fun resetPlayer() {
        // Dropped before resetAll so pending callbacks find no player.
        currentPlayer = null
        resetAll()
    }

    fun setActiveBarrage(barrage: DynamicCommentBean?, forceExclusive: Boolean = false) {
        // Passing null mutes every active player, since no key matches it.
        currentBarrage = barrage
        for ((key, value) in playingMap) {
            if (key == barrage) {
                // 该条弹幕设置为当前弹幕
                value.setVolume(key.barrageVolume)
            } else {
                // 其它弹幕静音
                value.setVolume(0f)
            }
        }
    }

    /**
     * 单条弹幕操作----------------------
     */
    fun muteBarrage(barrage: DynamicCommentBean?) {
        barrage?.let {
            // The flag stays on the bean, so later starts of this comment get volume 0.
            it.isLocalMute = true
        }
        val p = playingMap[barrage]
        p?.setVolume(0f)
    }

    fun unmuteBarrage(barrage: DynamicCommentBean?) {
        barrage?.let {
            it.isLocalMute = false
        }
        barrage?.let {
            // Clears the flag and restores the comment's barrageVolume on its active player, if
            // any.
            val userVol = it.barrageVolume
            val p = playingMap[barrage]
            p?.setVolume(userVol)
        }
    }

    fun muteAll() {
        for (player in playingMap.values) {
            player.setVolume(0f)
        }
    }

    fun isPlaying(barrage: DynamicCommentBean?): Boolean {
        return playingMap[barrage] != null
    }

    fun getPlayingBarrage(barrage: DynamicCommentBean?): BarragePlayer? {
        return playingMap[barrage]
    }

    /**
     * 点击弹幕：停止或移除该弹幕，并移除其源对象
     */
    fun playCommentBarrage(clickComment: DynamicCommentBean?) {
        // Clicking the comment BarrageVoicePlayManager reports as current stops it and highlights
        // it. Any other comment is removed as a click and taken off the danmaku view.
        if (clickComment == BarrageVoicePlayManager.getCurrentComment()) {
            BarrageVoicePlayManager.stopAndHighlight()
        } else {
            // 移除屏幕上的该条弹幕
            removeBarrage(clickComment, true, true)
            currentPlayer?.dmAudioView?.removeDanmaku(clickComment)
        }
        var matchedComment: DynamicCommentBean? = null
        // The barrageList object with the same commentId is removed and taken off the view too,
        // whichever branch ran above.
        barrageList.getCommentList()?.let { list ->
            for (comment in list) {
                if (clickComment != null && clickComment.commentId == comment.commentId) {
                    matchedComment = comment
                    break
                }
            }
        }
        matchedComment?.let {
            // 移除屏幕上的该条弹幕
            removeBarrage(it, true, true)
            currentPlayer?.dmAudioView?.removeDanmaku(it)
        }
    }

    // 是否发送过弹幕
    fun markBarrageSent() {
        // Written once per session object; later calls skip the preference write.
        if (!hasSentBarrage) {
            hasSentBarrage = true
            PrefStore.putLong(
                "HAS_SEND_BARRAGE" + UserSessionManager.getInstance().uid,
                1
            )
        }
    }

}
