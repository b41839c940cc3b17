/*
 * Drives the lyric, pitch and countdown area of a room's KTV grab-singing round, and lets
 * listeners send quick praise messages. setGrabInfo stores the round, shows the lyric panel, fades
 * the prelude countdown when the player is not yet PLAYING, and starts singing. From then on the
 * progress listener registered in setupLyricView loads lyric and pitch data from the caches once,
 * then moves the lyric view, pitch view and progress text on each tick. Per-line scores are
 * uploaded from the lyric-finish listener, and both listeners act only while the current user is
 * the grabbing singer. The KtvSongPlayer singleton holds the shared state: its two enabled flags
 * mark lyric and pitch as loaded, and destroy clears them and the listener only while this
 * instance still owns the listener.
 */
package com.jalvetor.mutter.ui.room.block

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ktv.copyright.CopyrightedMusicManager2
import app.ktv.copyright.LyricCache
import app.ktv.copyright.MusicPlayer
import app.ktv.copyright.PitchCache
import app.ktv.copyright.SongCache
import com.jalvetor.audioroom.widget.LyricUtils
import com.jalvetor.audioroom.widget.lyric.LyricLine
import com.jalvetor.audioroom.widget.pitchview.PitchStyle
import com.jalvetor.audioroom.widget.pitchview.PitchUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.databinding.BlockRoomKtvGrabLyricBinding
import com.jalvetor.mutter.manager.KtvSongPlayer
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.network.api.VoiceSongApi
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.adapter.KtvGrabMsgAdapter
import com.jalvetor.mutter.ui.room.bean.AtUser
import com.jalvetor.mutter.ui.room.bean.KtvGrabMessageInfo
import com.jalvetor.mutter.ui.room.bean.RoomMessage
import com.jalvetor.mutter.ui.room.dialog.KtvGrabToneTuningDialog
import com.jalvetor.mutter.ui.room.event.SendMessageEvent
import com.jalvetor.mutter.ui.room.viewmodel.KtvGrabSongViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import im.zego.zegoexpress.constants.ZegoMediaPlayerState
import org.greenrobot.eventbus.EventBus

/**
 * 房间 KTV 抢唱歌词区块
 *
 * 该 Block 负责：
 * - 歌词显示
 * - 处理歌曲播放进度
 * - 音准（Pitch）可视化
 * - 上报每句得分
 * - 发送点赞消息
 */
class RoomKtvGrabLyricBlock : BaseDbDebrisFragment<BlockRoomKtvGrabLyricBinding>() {

    /**
     * Stays null if the fragment has no activity when initViews runs, so every use goes through a
     * safe call.
     */
    private var songViewModel: KtvGrabSongViewModel? = null

    /**
     * Counts the praise messages sent. sendPraise checks it against its cap, and callers can read
     * or restore it through getSendCount and setSendCount.
     */
    private var sendCount: Int = 0
    /**
     * Stays 0 until setupLyricView assigns it, just before the progress listener is registered.
     */
    private var ownerHash: Int = 0  // 本实例的 hashCode，用于判断进度监听是否属于本实例

    /**
     * Praise phrases shown in rvList. Each emission of getSingTextList appends to this list.
     */
    private val lyricLines = ArrayList<String>()
    private val adapter by lazy { KtvGrabMsgAdapter(lyricLines) }

    /**
     * Holds one countdown fade per child of layCountdown. prepareFadeAnimators cancels and
     * rebuilds it for each round.
     */
    private val fadeAnimators = ArrayList<ValueAnimator>()
    /**
     * Each fade lasts a third of totalDuration and starts after delay. For example, totalDuration
     * 3000 gives a 1000 ms fade.
     */
    private fun createFadeAnimator(view: View?, delay: Long, totalDuration: Long): ValueAnimator {
        val animator = ValueAnimator.ofInt(1, 0)
        animator.duration = (totalDuration / 3.0f).toLong()
        animator.addUpdateListener { applyFadeFrame(view, it) }
        animator.startDelay = delay
        return animator
    }

    private var grabInfo: KtvGrabMessageInfo? = null

    private var grabDialog: KtvGrabToneTuningDialog? = null

    override fun getLayoutRes(): Int = R.layout.block_room_ktv_grab_lyric

    override fun initViews() {
        // ViewModelProvider(activity) returns the activity-scoped instance, so this block shares
        // it with other components of the same activity. It is fetched before bindClicks and
        // initLyricList, which both use it.
        songViewModel = activity?.let { activity -> ViewModelProvider(activity).get(KtvGrabSongViewModel::class.java) }

        bindClicks()
        setupLyricView()
        setupPitchView()
        initLyricList()
    }

    /**
     * Only dismisses a dialog that is currently showing. If none was ever created, this does
     * nothing.
     */
    fun dismissDialog() {
        if (grabDialog?.isShowing == true) {
            grabDialog?.dismiss()
        }
    }

    fun getSendCount(): Int = sendCount

    override fun destroy() {
        // After the base teardown, the lyric-finish callback is detached so no score upload fires
        // from a destroyed view.
        super.destroy()
        // 清理
        binding.lyricView.setOnLyricFinishLineListener(null)
        // 只有进度监听仍属于本实例时, 才清除进度监听
        if (ownerHash == KtvSongPlayer.getInstance().getGrabIndex()) {
            KtvSongPlayer.getInstance().setProgressListener(null, 0)

            // Resetting both flags lets the next owner's loadLyric and loadPitch load fresh data.
            KtvSongPlayer.getInstance().isAccompanimentEnabled = false
            KtvSongPlayer.getInstance().isVocalEnabled = false
        }
    }

    /**
     * The carry button is hidden first. It is shown only when carrySingUidList exists and does not
     * contain the current uid, so a null list leaves it hidden.
     */
    fun refreshCarryView() {
        binding.layCarry.visibility = View.GONE

        val grabInfo = KtvSongPlayer.getInstance().getGrabInfo()
        val uidList = grabInfo?.carrySingUidList
        if (uidList != null) {
            val containsUid = uidList.contains(
                UserSessionManager.getInstance().uid
            )
            if (!containsUid) {
                binding.layCarry.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 上报歌曲得分
     */
    fun uploadScore(
        userId: String?, songId: String?, lyricLineIndex: Int,
        score: Int, average: Int, totalScore: Int,
    ) {
        // SilentCallback ignores both success and error, so a failed upload is neither retried nor
        // shown to the user.
        VoiceSongApi.submitSingScore(
            userId,
            songId,
            lyricLineIndex,
            score,
            average,
            totalScore,
            SilentCallback()
        )
    }

    /**
     * 重置歌词和音准显示
     */
    fun resetLyricView() {
        // Besides hiding the panel, clears the lyric text and the pitch view, unlike
        // hideLyricView, which only hides.
        binding.lyricView.setText(" ")
        binding.pitchView.reset()

        binding.layLyric.visibility = View.GONE
    }

    fun hideLyricView() {
        binding.layLyric.visibility = View.GONE
    }

    fun setSendCount(sendCount: Int) {
        this.sendCount = sendCount
    }

    fun setGrabInfo(grabInfo: KtvGrabMessageInfo?) {
        // The field is stored even when null, which makes isSelfGrabbing return false. A song
        // missing from SongCache leaves the panel hidden and singing unstarted.
        this.grabInfo = grabInfo
        grabInfo?.let { info ->
            val song = SongCache.getInstance().getSong(info.songId)
            if (song != null) {
                // 显示歌词视图
                binding.layLyric.visibility = View.VISIBLE

                // When playback is already PLAYING, the countdown is skipped and only startSinging
                // is called.
                if (KtvSongPlayer.getInstance().playerState != ZegoMediaPlayerState.PLAYING) {
                    // 未在播放时, 按前奏时长依次渐隐
                    prepareFadeAnimators(song.preludeDuration)
                    playFadeAnimators()
                }

                KtvSongPlayer.getInstance().startSinging(song)
            }
        }
    }

    private fun bindClicks() {
        ViewClickUtils.throttleClick(binding.btnGrab) { view ->
            grabDialog?.dismiss()
            // Any previous dialog is dismissed above before a new one is built with the current
            // grabInfo.
            grabDialog = KtvGrabToneTuningDialog(activity, grabInfo)
            grabDialog!!.show()
        }

        // 学唱
        ViewClickUtils.throttleClickWithInterval(
            binding.btnCarry,
            { view ->
                val liveData = songViewModel?.voiceCarrySingSkip(grabInfo?.songId)
                // Each click adds a new observer to the returned LiveData. A successful result
                // sets the grab-sing statistics flag. A failure shows retMsg, or the
                // request_failed text filled with the code when retMsg is empty.
                liveData?.observe(activity, Observer { baseBean: BaseBean<*>? ->
                    baseBean?.run {
                        if (baseBean.requestSuccess()) {
                            RoomStatistics.setGrabSingEnabledValue(true)
                        } else {
                            if (!TextUtils.isEmpty(baseBean.retMsg)) {
                                ToastUtils.showShortFormatted(baseBean.retMsg)
                            } else {
                                ToastUtils.showShortFormatted(
                                    String.format(
                                        AppUtils.getString2(R.string.request_failed_s),
                                        baseBean.code
                                    )
                                )
                            }
                        }
                    }
                    // A null result skips the run block above and shows this generic failure
                    // toast.
                    if (baseBean == null) {
                        ToastUtils.showShortFormatted("失败")
                    }
                })
            },
            1000
        )
    }

    private fun initLyricList() {
        binding.rvList.adapter = adapter
        // A `when` takes its first matching branch, so with a single item, position 0 gets the
        // first-item spacing: left 10 dp and right 6 dp.
        binding.rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val horizontalSpace = DisplayUtils.dp2px(6f)
            private val tailSpace = DisplayUtils.dp2px(10f)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val position = parent.getChildLayoutPosition(view)
                when (position) {
                    0 -> {
                        outRect.left = tailSpace
                        outRect.right = horizontalSpace
                    }

                    // Compares against lyricLines.size at layout time, so the item that was last
                    // before an append keeps the right offset only until it is laid out again.
                    lyricLines.size - 1 -> {
                        outRect.left = horizontalSpace
                        outRect.right = tailSpace
                    }

                    else -> {
                        outRect.left = horizontalSpace
                        outRect.right = horizontalSpace
                    }
                }
            }
        })
        // Tapping a phrase sends it as a praise message, which is subject to the sendCount cap.
        adapter.setLightMsgClickListener { content -> sendPraise(content) }

        // Appends rather than replaces, so a second emission of the same list shows each phrase
        // twice. notifyDataSetChanged runs even when the list is null.
        songViewModel?.getSingTextList()?.observe(activity, Observer { list: List<String>? ->
            list?.let { singList ->
                lyricLines.addAll(singList)
            }
            adapter.notifyDataSetChanged()
        })
    }

    private fun setupLyricView() {
        // 设置歌词显示参数
        val lyricView = binding.lyricView
        lyricView.setHighLightTextSizeSp(16f)
        lyricView.setHighLightTextColor(AppUtils.getColor2(R.color.color_45FFF9))

        lyricView.setDefaultTextSizeSp(12f)
        lyricView.setDefaultTextColor(AppUtils.getColor2(R.color.color_ffffff_50))

        lyricView.setShaderTextSizeSp(12f)
        // 行间距
        lyricView.setLineSpaceDp(6f)

        lyricView.setHintTextSizeSp(12f)
        lyricView.setHintTextColor(AppUtils.getColor2(R.color.color_ffffff_50))

        // Starts with a single space as placeholder text. resetLyricView restores the same text.
        lyricView.setText(" ")
        // 监听某一行歌词播放结束
        lyricView.setOnLyricFinishLineListener { lineIndex: Int, lyricLine: LyricLine ->
            if (isSelfGrabbing) {
                // 只有自己演唱的才会处理
                val grabInfo = KtvSongPlayer.getInstance().getGrabInfo()
                if (grabInfo == null) {
                    return@setOnLyricFinishLineListener
                }

                // 上传这句得分
                val score = MusicPlayer.getInstance().previousScore
                val averageScore = MusicPlayer.getInstance().averageScore
                val totalScore = MusicPlayer.getInstance().totalScore

                uploadScore(
                    grabInfo.userId.toString(),
                    grabInfo.songId,
                    lineIndex,
                    score,
                    averageScore,
                    totalScore
                )

                // Shows the finished line's score on the pitch view after the upload is queued.
                binding.pitchView.updateScore(score)
            }
        }

        ownerHash = hashCode()
        // ownerHash is passed with the listener, and destroy later compares it with getGrabIndex
        // to decide whether to unregister.
        KtvSongPlayer.getInstance().setProgressListener({ progress ->
            // 监听播放进度
            if (isSelfGrabbing) {
                // 只有自己演唱的才会处理
                val lyricInfo = LyricCache.getInstance().getLyric(
                    KtvSongPlayer.getInstance().getSongId()
                )
                val songInfo = SongCache.getInstance().getSong(
                    KtvSongPlayer.getInstance().getSongId()
                )

                // Called on every tick but does work only until isAccompanimentEnabled is set.
                // loadPitch works the same way with isVocalEnabled, so data missing from the
                // caches is retried on later ticks.
                loadLyric()

                if (lyricInfo != null && songInfo != null) {
                    // Both the lyric and pitch views receive segmentBegin and krcFormatOffset with
                    // the raw progress, so they use the same time base.
                    binding.lyricView.updateTime(
                        progress,
                        songInfo.segmentBegin, lyricInfo.krcFormatOffset
                    )
                }
                updateProgressText(progress)
                loadPitch()
                if (lyricInfo != null && songInfo != null) {
                    val pitchValue = CopyrightedMusicManager2.getInstance().currentPitchValue
                    binding.pitchView.updatePitch(
                        progress,
                        pitchValue,
                        songInfo.segmentBegin,
                        lyricInfo.krcFormatOffset
                    )
                }
            }
        }, ownerHash)
    }

    private fun setupPitchView() {
        // 设置音准线显示参数
        val pitchConfig: PitchStyle = PitchUtil.builder()
            .setGridColor(Color.parseColor("#80ffffff")).setCursorColor(Color.parseColor("#80ffffff"))
            .setBarColor(Color.parseColor("#FF9F87BE"))
            .setHighlightColor(Color.parseColor("#FF6CF2E9"))
            .build()
        binding.pitchView.setPitchStyle(pitchConfig)
        binding.pitchView.reset()
    }

    private fun updateProgressText(curPos: Long) {
        grabInfo?.run {
            // Clamps the displayed time to the round's duration. For example, progress 95000 with
            // duration 90000 shows 90000 as the current position.
            var curPos = curPos
            if (curPos > duration) {
                curPos = duration
            }

            // The clamped position is also written back to the player as startOffset on every
            // tick.
            KtvSongPlayer.getInstance().startOffset = curPos

            binding.tvProgress.text = String.format(
                "%s/%s",
                DateUtils2.formatDate(curPos, DateUtils2.getMinuteSecondFormat()),
                DateUtils2.formatDate(duration, DateUtils2.getMinuteSecondFormat())
            )
        }
    }

    /**
     * 加载演唱歌词
     */
    private fun loadLyric() {
        if (ActivityUtils.isDestroyed(activity)) {
            return
        }

        // isAccompanimentEnabled serves as the "lyric loaded" flag. It is set only after both
        // lyric and song info are found, so a miss retries on the next progress tick.
        if (!KtvSongPlayer.getInstance().isAccompanimentEnabled) {
            val lyric =
                LyricCache.getInstance().getLyric(
                    KtvSongPlayer.getInstance().getSongId()
                )
            if (lyric != null) {
                val songInfo =
                    SongCache.getInstance().getSong(KtvSongPlayer.getInstance().getSongId())
                if (songInfo != null) {
                    KtvSongPlayer.getInstance().isAccompanimentEnabled = true

                    // Keeps lyric lines from segmentBegin + preludeDuration up to segmentEnd. For
                    // example, begin 30000 with a 5000 prelude keeps lines from 35000 onward.
                    val filteredLyric = LyricUtils.filterByBeginTime(
                        songInfo.segmentBegin + songInfo.preludeDuration,
                        songInfo.segmentEnd, lyric
                    )

                    binding.lyricView.setupLyric(filteredLyric)
                }
            }
        }
    }

    /**
     * 加载演唱音准
     */
    private fun loadPitch() {
        if (ActivityUtils.isDestroyed(activity)) {
            return
        }
        // isVocalEnabled serves as the "pitch loaded" flag and is set only when getSegments
        // returns non-null segments. A null result is retried on the next tick.
        if (!KtvSongPlayer.getInstance().isVocalEnabled) {
            val pitch = PitchCache.getInstance()
                .getPitch(KtvSongPlayer.getInstance().getSongId())

            if (pitch != null) {
                val lyric = LyricCache.getInstance()
                    .getLyric(KtvSongPlayer.getInstance().getSongId())
                val songInfo = SongCache.getInstance()
                    .getSong(KtvSongPlayer.getInstance().getSongId())
                if (lyric != null && songInfo != null) {
                    val segments = PitchUtil.getSegments(
                        songInfo.segmentBegin,
                        songInfo.segmentEnd,
                        songInfo.preludeDuration, lyric.krcFormatOffset, pitch
                    )
                    if (segments != null) {
                        KtvSongPlayer.getInstance().isVocalEnabled = true
                        binding.pitchView.setStandardPitch(segments)
                    }
                }
            }
        }
    }

    private fun sendPraise(content: String) {
        // Allows five praises, from sendCount 0 through 4. The sixth attempt shows the gift hint
        // instead of sending.
        if (sendCount > 4) {
            ToastUtils.showShortFormatted("ta唱地确实好听，可以送礼赞扬一下哦！")
            return
        }

        // The count is raised before the request returns, so rapid taps cannot go past the cap.
        // onError gives the slot back.
        ++sendCount

        val atUsersList = ArrayList<AtUser>()

        RoomApiRequests.sendVoiceMessage(
            RoomController.getInstance().roomId,
            RoomController.getInstance().roomType,
            0,
            1,
            content,
            RoomApiRequests.buildMessageJson(
                UserInfo.BuildSelf(),
                atUsersList, null
            ),
            1, 0,
            object : ApiObserver<String>() {
                // Builds a local RoomMessage matching what was sent and posts it on EventBus, with
                // the same content, sender and empty at-list.
                override fun onSuccess(t: String?) {
                    val roomMessage = RoomMessage()
                    val sender = UserInfo.BuildSelf()
                    roomMessage.content = content
                    roomMessage.sender = sender
                    roomMessage.messageType = 1
                    roomMessage.atUserList = atUsersList
                    roomMessage.contractInfo = null

                    EventBus.getDefault().post(SendMessageEvent(roomMessage))
                }

                override fun onError(exception: ApiException) {
                    --sendCount
                }
            }
        )
    }

    private val isSelfGrabbing: Boolean
        // 当前是否是自己抢麦
        get() {
            // True only when a round is set, its userId equals the session uid, and its
            // operateType equals 104.
            val grabInfo = grabInfo ?: return false
            return (grabInfo.userId == UserSessionManager.getInstance().uid
                    && grabInfo.operateType == 104)
        }

    private fun prepareFadeAnimators(totalDelay: Long) {
        for (animator in fadeAnimators) {
            animator.cancel()
        }
        fadeAnimators.clear()

        // Each countdown child starts one third of the prelude after the previous one, counting
        // from the last child. For example, a 3000 ms prelude with three children gives delays of
        // 0, 1000 and 2000 ms for children 2, 1 and 0.
        val delay4Next = (totalDelay / 3.0f).toLong()
        val size = binding.layCountdown.childCount - 1
        for (index in size downTo 0) {
            val startDelay4View = delay4Next * (size - index)
            val animator =
                createFadeAnimator(binding.layCountdown.getChildAt(index), startDelay4View, totalDelay)
            fadeAnimators.add(animator)
        }
    }

    private fun playFadeAnimators() {
        // With no children there is nothing to fade, so the countdown is hidden instead.
        if (fadeAnimators.isEmpty()) {
            binding.layCountdown.visibility = View.GONE
            return
        }
        binding.layCountdown.visibility = View.VISIBLE
        // Alpha is reset to fully opaque first, because earlier rounds leave the children faded to
        // 0.
        for (i in 0 until binding.layCountdown.childCount) {
            val view = binding.layCountdown.getChildAt(i)
            view.alpha = 1.0f
        }
        for (animator in fadeAnimators) {
            animator.start()
        }
    }

    /**
     * Ignores every result, used for score uploads whose outcome is not shown.
     */
    private class SilentCallback : ApiObserver<Any>() {
        override fun onSuccess(data: Any) {
        }

        override fun onError(exception: ApiException) {
        }
    }

    companion object {
        private fun applyFadeFrame(view: View?, animation: ValueAnimator) {
            // Uses animatedFraction rather than the int value, so alpha falls smoothly from 1 to
            // 0. For example, a fraction of 0.25 gives alpha 0.75.
            val progress = animation.animatedFraction
            view?.alpha = 1 - progress
        }
    }
}
