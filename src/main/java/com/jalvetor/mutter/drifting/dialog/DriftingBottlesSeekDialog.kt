/*
 * Shows one picked-up drifting bottle in a dialog. It lays the bottle out in one of three layouts
 * by its type, plays its voice through the shared VoicePlayer, and lists other users' replies with
 * paged loading. The user can record, play back and upload a voice reply, or open a separate
 * text-reply dialog. setDriftInfo must be called before show, because show stamps the open time
 * and then calls bindInfo, which returns early when no bottle is set. Clicks from every bound view
 * arrive in accept, which dispatches by view id. A voice reply flows from the recorder's onFinish
 * through uploadRecord, onUploadResult and onReplySubmitted, reporting to DriftBottleTracker along
 * the way, while a recycle countdown closes the dialog when it runs out.
 */
package com.jalvetor.mutter.drifting.dialog

import ai.zile.app.base.view.round.RoundTextView

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R as CoolcpR
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.DriftBottleTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.voice.record.controller.VoiceRecordController
import com.jalvetor.mutter.ui.drift.player.VoicePlayer
import com.jalvetor.mutter.ui.drifting.adapter.DriftingBottlesReplyAdapter
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesReplyGroupInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesReplyInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesUploadInfo
import com.jalvetor.mutter.ui.drifting.viewmodel.DriftingBottlesViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.RoundedCornerProgressBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

import io.reactivex.functions.Consumer

import java.io.File

/**
 * Dialog for a picked-up drifting bottle: plays its voice, shows other users' replies
 * and lets the user reply by voice or text.
 */
class DriftingBottlesSeekDialog(private val activity: FragmentActivity) :
    AnimatedBaseDialog(activity), Consumer<View> {

    companion object {
    }

    //录音控制器
    private var voiceRecorder: VoiceRecordController? = null
    /**
     * Mirrors the recording UI state: set true by showRecordingUi, false by showRecordReady and
     * showRecordAgain.
     */
    private var recording = false
    /**
     * Decides what the Save button does in accept. It is true after a recording finishes, so Save
     * uploads; showRecordAgain clears it after a successful reply, so Save then calls
     * onSaveAction.
     */
    private var hasRecord = false
    /**
     * Local file of the last finished recording, used both for playback in togglePlayback and for
     * upload in uploadRecord; both return early while it is null.
     */
    private var recordPath: String? = null
    /**
     * Length reported by the recorder's onFinish, sent along with the uploaded url to
     * getSiftByTime and passed to the tracker.
     */
    private var recordDuration = 0L

    //        回复的次数
    private var replyCount = 0
    /**
     * Wall-clock time of the latest show call; reportReply subtracts it from the current time to
     * get how long the dialog had been open.
     */
    private var showTimeMillis = 0L

    //    文本回复
    private val replyDialog: DriftingReplyDialog by lazy {
        DriftingReplyDialog(
            activity, driftInfo?.driftId ?: 0,
            driftInfo, showTimeMillis, fromPage
        )
    }

    /**
     * Obtained from the activity's ViewModelProvider, so this dialog shares one view model
     * instance with anything else that asks the same activity for it.
     */
    private val viewModel by lazy {
        ViewModelProvider(activity).get(
            DriftingBottlesViewModel::class.java
        )
    }

    /**
     * Backing list given to the adapter at construction. It is mutated in place and the adapter is
     * then notified, so the list object must not be replaced.
     */
    private var replyList: ArrayList<DriftingBottlesReplyInfo>? = null
    private var replyAdapter: DriftingBottlesReplyAdapter? = null

    private var driftInfo: DriftingBottlesInfo? = null
    /**
     * Last reply page requested. Only loadMoreReplies changes it, incrementing before each
     * request, so the first load-more asks for page 1.
     */
    private var pageIndex = 0
    /**
     * Called when Save is pressed with no recording pending, which includes the state
     * showRecordAgain leaves after a successful reply.
     */
    var onSaveAction: () -> Unit = {}
    var fromPage: String? = null

    /**
     * At most one countdown runs at a time, because startRecycleCountdown cancels the previous
     * timer before replacing it.
     */
    private var recycleTimer: CountDownTimer? = null

    /**
     * initRecorder looks up views with findViewById here, in the constructor, before show is ever
     * called.
     */
    init{
        initRecorder()
    }

    /**
     * Used for the text-only bottle type 6. The top line becomes INVISIBLE and keeps its space,
     * while the reply header, count, bottom line and list are removed with GONE.
     */
    private fun hideReplySection() {
        findViewById<View>(R.id.vDialogDriftingBottlesLineTop).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvDialogDriftingBottlesTip).visibility = View.GONE
        findViewById<TextView>(R.id.tvDialogDriftingBottlesCount).visibility = View.GONE
        findViewById<View>(R.id.vDialogDriftingBottlesLineBottom).visibility = View.GONE
        findViewById<SmartRefreshLayout>(R.id.srlDialogDriftingBottles).visibility = View.GONE
    }

    /**
     * Besides wiring the recorder, this records a reply-viewed event and creates the empty reply
     * list and its adapter. The recorder is bound to the duration text, the record layout, the
     * re-record icon and the progress bar.
     */
    private fun initRecorder() {
        DriftBottleTracker.trackReplyViewed()
        replyList = ArrayList()
        replyAdapter = DriftingBottlesReplyAdapter(replyList!!, 0)
        val tvTime = findViewById<TextView>(R.id.tvDialogDriftingBottlesSeekRecordDuration)
        val layoutRecord = findViewById<LinearLayout>(R.id.llDialogDriftingBottlesSeekRecord)
        val ivAgain = findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekRecordAgain)
        val progressBar = findViewById<RoundedCornerProgressBar>(R.id.rpbDialogDriftingBottlesSeekRecord)
        voiceRecorder = VoiceRecordController(activity, tvTime, layoutRecord, ivAgain, progressBar,
            object : VoiceRecordController.RecordCallback {
                // Stops any playback before recording so the two cannot overlap, then switches to
                // the recording UI.
                override fun onStart() {
                    VoicePlayer.instance.stopPlayback()
                    onRecordStart()
                }

                // Returns the record area to its ready state, with Send and the playback controls
                // shown.
                override fun onEnd() {
                    onRecordReset()
                }

                // Toggles playback of the local recording through togglePlayback.
                override fun onStop() {
                    onPlaybackClick()
                }

                // Stores the results that Save and togglePlayback rely on. Setting hasRecord makes
                // the next Save click upload instead of calling onSaveAction.
                override fun onFinish(path: String, duration: Long) {
                    setReplyCount(replyCount + 1)
                    setHasRecord(true)
                    setRecordPath(path)
                    setRecordDuration(duration)
                }
            }
        )
    }

    /**
     * Load-more callback from the refresh layout; the result handler looks the layout up by id
     * itself, so the argument goes unused.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadMoreReplies()
    }

    /**
     * Requests the next page of three replies; this page size matches the size-below-3 check in
     * onMoreRepliesLoaded that detects the last page.
     */
    private fun loadMoreReplies() {
        val drift = driftInfo ?: return
        pageIndex++
        viewModel.getReplyGroup(drift.driftId, pageIndex, 3).observe(activity) {
            onMoreRepliesLoaded(it)
        }
    }

    /**
     * Always ends the load-more animation first, then appends the page. Load-more is disabled when
     * the page is short, empty or missing, or when the adapter is null. Example: a 2-user page
     * arriving with 3 replies already listed is inserted at positions 3 and 4 and disables further
     * loading, while a full 3-user page keeps loading enabled.
     */
    private fun onMoreRepliesLoaded(info: DriftingBottlesReplyGroupInfo?) {
        findViewById<SmartRefreshLayout>(R.id.srlDialogDriftingBottles).finishLoadMore()
        var handled = false
        if (info != null) {
            val users = info.userInfos
            if (users != null) {
                if (users.size > 0) {
                    if (users.size < 3) {
                        findViewById<SmartRefreshLayout>(R.id.srlDialogDriftingBottles).setEnableLoadMore(false)
                    }
                    // The insert position is the old list size, read before addAll so the range
                    // notification covers exactly the new items.
                    val start = replyList?.size ?: 0
                    replyList?.addAll(users)
                    replyAdapter?.let {
                        it.notifyItemRangeInserted(start, users.size)
                        handled = true
                    }
                } else {
                    findViewById<SmartRefreshLayout>(R.id.srlDialogDriftingBottles).setEnableLoadMore(false)
                    handled = true
                }
            }
        }
        // Reached when info or its userInfos is null, or when no adapter exists, so the list stops
        // asking for more.
        if (!handled) {
            findViewById<SmartRefreshLayout>(R.id.srlDialogDriftingBottles).setEnableLoadMore(false)
        }
    }

    private fun onPlaybackClick() {
        togglePlayback()
    }

    /**
     * Ticks once per second, showing the remaining time formatted by DateUtils2.formatHms with a
     * fixed suffix. On finish it shows zero and closes the dialog; dismiss then cancels this timer
     * as well.
     */
    inner class RecycleCountdownTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000L) {

        override fun onFinish() {
            findViewById<TextView>(R.id.tvDialogDriftingBottlesSeekRecycleTime)
                .text = "00:00:00 后回收"
            dismiss()
        }

        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.tvDialogDriftingBottlesSeekRecycleTime)
                .text = DateUtils2.formatHms(millisUntilFinished) + " 后回收"
        }
    }

    /**
     * Runs when the like request returns. Only on success does it store the new status on the
     * bottle object, track the action and redraw the icons, so the next click in accept flips from
     * the stored status. A failed request leaves both status and icons unchanged.
     */
    private fun onLikeResult(info: DriftingBottlesInfo, status: Int, bean: BaseBean<*>) {
        if (bean.requestSuccess()) {
            info.likeStatus = status
            DriftBottleTracker.trackLike(
                info.driftId,
                if (status == 1) "点赞" else "取消点赞",
                info.toUserId
            )
            updateLikeIcon(status)
        }
    }

    /**
     * Does nothing without a recording path; otherwise it uploads the file and hands the result to
     * onUploadResult.
     */
    private fun uploadRecord() {
        val path = recordPath ?: return
        viewModel.uploadAudio(File(path)).observe(activity) {
            onUploadResult(it)
        }
    }

    /**
     * Shows at most three rows at 48dp each, and enables load-more only when there are more than
     * three replies. Example: count 5 gives 3 rows, 3 times the pixel size of 48dp, with load-more
     * on. Count 2 gives two rows, and count 0 gives height 0, which hides the list area.
     */
    private fun setListHeight(count: Int) {
        val visibleCount = if (count > 3) 3 else count
        if (count > 3) {
            findViewById<SmartRefreshLayout>(R.id.srlDialogDriftingBottles).setEnableLoadMore(true)
        }
        val params = findViewById<SmartRefreshLayout>(R.id.srlDialogDriftingBottles).layoutParams
        params.height = DisplayUtils.dp2px(48f).toInt() * visibleCount
        findViewById<SmartRefreshLayout>(R.id.srlDialogDriftingBottles).layoutParams = params
    }

    /**
     * The player tracks the local recording under getLocalDriftId, separately from bottle keys
     * made by driftIdFor. This toggle stops playback only when the recording itself is the current
     * item; otherwise it binds the record-area views in mode 1 and plays the file.
     */
    private fun togglePlayback() {
        val player = VoicePlayer.instance
        if (player.isCurrentFlag(player.getLocalDriftId())) {
            player.stopPlayback()
        } else {
            // With no finished recording there is nothing to play.
            val path = recordPath ?: return
            player.bindViews(1, findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekRecordController),
                findViewById<ImageView>(R.id.tvDialogDriftingBottlesSeekRecordState),
                null, null,
                findViewById<RoundedCornerProgressBar>(R.id.rpbDialogDriftingBottlesSeekRecord), null)
            player.play(activity, path, player.getLocalDriftId())
        }
    }

    /**
     * Chooses one of three layouts. Type 3 with a non-empty message uses the content style, type 6
     * uses the text style, and every other type uses the normal style. Type 6 also hides the reply
     * section, while other types show it and fill it from the bottle's comment group.
     */
    private fun bindInfo() {
        val drift = driftInfo ?: return
        if (drift.driftType == 3 && !TextUtils.isEmpty(drift.message)) {
            bindContentStyle(drift)
        } else {
            if (drift.driftType == 6) {
            bindTextStyle(drift)
            } else {
                bindNormalStyle(drift)
            }
        }
        // The like icons in all three layout variants are updated, since any one of them may be
        // the visible one.
        updateLikeIcon(drift.likeStatus)
        // Restarts the recycle countdown with the bottle's remaining time; the previous timer is
        // cancelled, so repeated show calls do not stack timers.
        startRecycleCountdown(drift.recycleTime)
        setFlagIcon(drift.driftType)
        if (drift.driftType == 6) {
            hideReplySection()
        } else {
            showReplySection()
            showReplies(drift.comment)
        }
    }

    /**
     * Sends one reply event carrying the time since show in milliseconds and the fixed voice tag.
     * Nothing is sent when no bottle is set.
     */
    private fun reportReply(success: Boolean, errorMsg: String?) {
        val drift = driftInfo ?: return
        DriftBottleTracker.trackReply(
            drift.driftId,
            drift.toUserId,
            replyCount,
            recordDuration,
            System.currentTimeMillis() - showTimeMillis,
            success,
            errorMsg,
            "语音",
            null
        )
    }

    /**
     * State after a successful reply. It clears hasRecord and stops the recorder, so Save shows
     * the seek-again text and now calls onSaveAction. recordPath is left unchanged.
     */
    private fun showRecordAgain() {
        recording = false
        hasRecord = false
        voiceRecorder?.stopRecording()
        findViewById<ImageView>(R.id.tvDialogDriftingBottlesSeekRecordState)
            .setImageResource(CoolcpR.mipmap.ic_drifting_bottles_reply_record_start)
        findViewById<TextView>(R.id.tvDialogDriftingBottlesSeekRecordDuration).visibility = View.GONE
        findViewById<TextView>(R.id.tvDialogDriftingBottlesSeekRecordTip).visibility = View.VISIBLE
        findViewById<RoundTextView>(R.id.tvDialogDriftingBottlesSave).text =
            AppUtils.getString2(CoolcpR.string.seek_again_s)
        findViewById<RoundTextView>(R.id.tvDialogDriftingBottlesSave).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekRecordAgain).visibility = View.GONE
        findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekRecordController).visibility = View.GONE
        findViewById<View>(R.id.vDialogDriftingBottlesSeekBg).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llDialogDriftingBottlesReplyText).visibility = View.VISIBLE
    }

    /**
     * Normal layout: loads the sender's avatar, sets the new-user and online markers, and starts
     * playing the bottle's audio at once. The header controller and the wave animation are bound
     * in mode 0.
     */
    private fun bindNormalStyle(info: DriftingBottlesInfo) {
        findViewById<ConstraintLayout>(R.id.clDialogDriftingBottlesSeekStyle1).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clDialogDriftingBottlesSeekStyle2).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clDialogDriftingBottlesSeekStyle3).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llDialogDriftingBottlesTextReplyText).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layoutRecord).visibility = View.VISIBLE
        ImageUtils.loadImageSized(context,
            findViewById<RoundImageView>(R.id.rivDialogDriftingBottlesSeekHeader), UrlUtils.resolveImageUrl(info.toUserHeadPic),
            CoolcpR.mipmap.ic_pic_default_oval)
        if (info.newToUser) {
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesNewUserFlag).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesNewUserFlag).visibility = View.GONE
        }
        val player = VoicePlayer.instance
        player.bindViews(0, findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekController),
            null, null, null, null,
            findViewById<LottieAnimationView>(R.id.lavDialogDriftingBottlesSeekHeaderWave))
        // The audio URL also goes through resolveImageUrl. The play key comes from driftIdFor, so
        // accept can later tell whether this bottle is the one playing.
        player.play(activity, UrlUtils.resolveImageUrl(info.url), player.driftIdFor(info.driftId))
        if (info.toUserOnline) {
            findViewById<View>(R.id.vDialogDriftingBottlesSeekOnlineState).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.vDialogDriftingBottlesSeekOnlineState).visibility = View.GONE
        }
    }

    private fun setRecordDuration(duration: Long) {
        recordDuration = duration
    }

    /**
     * Same steps as the normal style, but using the content layout's views, and it also fills in
     * the bottle's message text.
     */
    private fun bindContentStyle(info: DriftingBottlesInfo) {
        findViewById<ConstraintLayout>(R.id.clDialogDriftingBottlesSeekStyle1).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clDialogDriftingBottlesSeekStyle2).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clDialogDriftingBottlesSeekStyle3).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llDialogDriftingBottlesTextReplyText).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layoutRecord).visibility = View.VISIBLE
        ImageUtils.loadImageSized(context,
            findViewById<RoundImageView>(R.id.rivDialogDriftingBottlesSeekContentHeader),
            UrlUtils.resolveImageUrl(info.toUserHeadPic), CoolcpR.mipmap.ic_pic_default_oval)
        if (info.newToUser) {
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesContentNewUserFlag).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesContentNewUserFlag).visibility = View.GONE
        }
        val player = VoicePlayer.instance
        player.bindViews(0, findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekContentController),
            null, null, null, null,
            findViewById<LottieAnimationView>(R.id.lavDialogDriftingBottlesSeekContentHeaderWave))
        player.play(activity, UrlUtils.resolveImageUrl(info.url), player.driftIdFor(info.driftId))
        if (info.toUserOnline) {
            findViewById<View>(R.id.vDialogDriftingBottlesSeekContentOnlineState).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.vDialogDriftingBottlesSeekContentOnlineState).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvDialogDriftingBottlesContent).text = info.message
    }

    /**
     * Text bottles start no audio here. The record area is set INVISIBLE so it keeps its space,
     * and the text-reply entry is shown in its place.
     */
    private fun bindTextStyle(info: DriftingBottlesInfo) {
        findViewById<ConstraintLayout>(R.id.clDialogDriftingBottlesSeekStyle1).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clDialogDriftingBottlesSeekStyle2).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clDialogDriftingBottlesSeekStyle3).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llDialogDriftingBottlesTextReplyText).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layoutRecord).visibility = View.INVISIBLE
        ImageUtils.loadImageSized(context,
            findViewById<RoundImageView>(R.id.rivDialogDriftingBottlesSeekTextHeader),
            UrlUtils.resolveImageUrl(info.toUserHeadPic), CoolcpR.mipmap.ic_pic_default_oval)
        if (info.newToUser) {
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesTextNewUserFlag).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesTextNewUserFlag).visibility = View.GONE
        }
        if (info.toUserOnline) {
            findViewById<View>(R.id.vDialogDriftingBottlesSeekTextOnlineState).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.vDialogDriftingBottlesSeekTextOnlineState).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvDialogDriftingBottlesSeekTextContent).text = info.message
    }

    /**
     * Status 1 draws the liked icon; any other value draws the unliked one.
     */
    private fun updateLikeIcon(status: Int) {
        if (status == 1) {
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekLike)
                .setImageResource(CoolcpR.mipmap.ic_dm_controller_thumbs_up_sel)
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekContentLike)
                .setImageResource(CoolcpR.mipmap.ic_dm_controller_thumbs_up_sel)
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekTextLike)
                .setImageResource(CoolcpR.mipmap.ic_dm_controller_thumbs_up_sel)
        } else {
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekLike)
                .setImageResource(CoolcpR.mipmap.ic_dm_controller_thumbs_up_nor)
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekContentLike)
                .setImageResource(CoolcpR.mipmap.ic_dm_controller_thumbs_up_nor)
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekTextLike)
                .setImageResource(CoolcpR.mipmap.ic_dm_controller_thumbs_up_nor)
        }
    }

    private fun onRecordReset() {
        showRecordReady()
    }

    /**
     * Height 0 hides the list, and the header shows fixed texts for no replies and a zero count.
     */
    private fun showNoReplies() {
        setListHeight(0)
        findViewById<TextView>(R.id.tvDialogDriftingBottlesTip).text = "暂无他人回复"
        findViewById<TextView>(R.id.tvDialogDriftingBottlesCount).text = "0人回复"
    }

    /**
     * Replaces the list with the first reply group and shows commentNum in the header. Example:
     * commentNum 7 with 3 users gives a 3-row list with load-more on. A null group, commentNum 0,
     * or a null userInfos list falls back to showNoReplies, which overwrites the header texts.
     */
    @SuppressLint("SetTextI18n")
    private fun showReplies(info: DriftingBottlesReplyGroupInfo?) {
        var handled = false
        if (info != null) {
            if (info.commentNum > 0) {
                setListHeight(info.commentNum)
                findViewById<TextView>(R.id.tvDialogDriftingBottlesTip).text = "他人回复"
                findViewById<TextView>(R.id.tvDialogDriftingBottlesCount).text = "${info.commentNum}人回复"
                val users = info.userInfos
                if (users != null) {
                    handled = true
                    replyList?.clear()
                    replyList?.addAll(users)
                    // The adapter is attached only on this path, after the list has been filled.
                    findViewById<RecyclerView>(R.id.rvDialogDriftingBottlesSeek).adapter = replyAdapter
                }
            } else {
                handled = true
                showNoReplies()
            }
        }
        if (!handled) {
            showNoReplies()
        }
    }

    private fun setFlagIcon(type: Int) {
        // Types 1, 2, 3, 4 and 6 each have their own flag; any other type, including 5, gets the
        // talk flag.
        val res = when (type) {
            1 -> CoolcpR.mipmap.ic_drifting_bottles_flag_talk
            2 -> CoolcpR.mipmap.ic_drifting_bottles_flag_sing
            3 -> CoolcpR.mipmap.ic_drifting_bottles_flag_dub
            4 -> CoolcpR.mipmap.ic_drifting_bottles_flag_truth
            6 -> CoolcpR.mipmap.ic_drifting_bottles_flag_text
            else -> CoolcpR.mipmap.ic_drifting_bottles_flag_talk
        }
        findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekFlag).setImageResource(res)
    }

    /**
     * Ready state after a recording ends: Save reads Send, and the re-record and playback controls
     * appear. hasRecord is not changed here; onFinish sets it.
     */
    private fun showRecordReady() {
        recording = false
        findViewById<ImageView>(R.id.tvDialogDriftingBottlesSeekRecordState)
            .setImageResource(CoolcpR.mipmap.ic_drifting_bottles_reply_record_start)
        findViewById<RoundTextView>(R.id.tvDialogDriftingBottlesSave).text =
            AppUtils.getString2(CoolcpR.string.send)
        findViewById<RoundTextView>(R.id.tvDialogDriftingBottlesSave).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekRecordAgain).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekRecordController).visibility = View.VISIBLE
    }

    /**
     * Hides every other control while recording, so Save, playback and the text-reply entry cannot
     * be tapped until the recorder reports an end.
     */
    private fun showRecordingUi() {
        recording = true
        findViewById<ImageView>(R.id.tvDialogDriftingBottlesSeekRecordState)
            .setImageResource(CoolcpR.mipmap.ic_drifting_bottles_reply_record_stop)
        findViewById<TextView>(R.id.tvDialogDriftingBottlesSeekRecordDuration).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvDialogDriftingBottlesSeekRecordTip).visibility = View.GONE
        findViewById<RoundTextView>(R.id.tvDialogDriftingBottlesSave).visibility = View.GONE
        findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekRecordAgain).visibility = View.GONE
        findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekRecordController).visibility = View.GONE
        findViewById<View>(R.id.vDialogDriftingBottlesSeekBg).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llDialogDriftingBottlesReplyText).visibility = View.GONE
    }

    private fun showReplySection() {
        findViewById<View>(R.id.vDialogDriftingBottlesLineTop).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvDialogDriftingBottlesTip).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvDialogDriftingBottlesCount).visibility = View.VISIBLE
        findViewById<View>(R.id.vDialogDriftingBottlesLineBottom).visibility = View.VISIBLE
        findViewById<SmartRefreshLayout>(R.id.srlDialogDriftingBottles).visibility = View.VISIBLE
    }

    /**
     * Cancelling first keeps a second show from leaving an older timer ticking, which could close
     * the dialog early.
     */
    private fun startRecycleCountdown(millis: Long) {
        recycleTimer?.cancel()
        recycleTimer = RecycleCountdownTimer(millis)
        recycleTimer?.start()
    }

    private fun setHasRecord(b: Boolean) {
        hasRecord = b
    }

    /**
     * Handles three outcomes. A null result reports and toasts a generic failure. A successful
     * upload submits the returned url, or an empty string, with the duration and continues in
     * onReplySubmitted. An unsuccessful result reports the server message, or the generic text
     * when that message is empty.
     */
    private fun onUploadResult(info: DriftingBottlesUploadInfo?) {
        if (info == null) {
            reportReply(false, "上传失败请稍后再试")
            ToastUtils.showShortFormatted("上传失败请稍后再试～")
        } else if (info.isSuccess) {
            val drift = driftInfo!!
            viewModel.getSiftByTime(drift.driftId, info.url.orEmpty(), recordDuration).observe(activity) {
                onReplySubmitted(it)
            }
        } else {
            val msg = info.msg
            reportReply(false, if (TextUtils.isEmpty(msg)) "上传失败请稍后再试" else msg)
        }
    }

    private fun onRecordStart() {
        showRecordingUi()
    }

    private fun setRecordPath(str: String) {
        recordPath = str
    }

    private fun setReplyCount(count: Int) {
        replyCount = count
    }

    /**
     * Success is judged only by dataInfo being present as a DriftingBottlesSiftInfo. On success
     * the reply is tracked and the record area moves to the seek-again state. Otherwise the server
     * message, or a default when it is empty, is tracked and a fixed failure toast is shown.
     */
    private fun onReplySubmitted(bean: BaseBean<*>) {
        val siftInfo = bean.dataInfo as DriftingBottlesSiftInfo?
        if (siftInfo != null) {
            ToastUtils.showShortFormatted("回复成功～")
            reportReply(true, "")
            showRecordAgain()
        } else {
            val msg = bean.retMsg
            reportReply(false, if (TextUtils.isEmpty(msg)) "回复漂流瓶失败请稍后再试" else msg)
            ToastUtils.showShortFormatted("回复漂流瓶失败请稍后再试～")
        }
    }

    /**
     * Inflated without attaching to the container; the base dialog places the returned view.
     */
    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(CoolcpR.layout.dialog_drifting_bottles_seek_layout, container, false)
    }

    /**
     * SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing when a keyboard appears. Outside
     * taps do not close the dialog, so it closes through the close icon, the countdown or code.
     * Every clickable view is routed through throttleClick to accept.
     */
    override fun initViews() {
        val win = getWindow()
        win?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        setCanceledOnTouchOutside(false)
        findViewById<RecyclerView>(R.id.rvDialogDriftingBottlesSeek).animation = null
        // Each load-more gesture fetches the next reply page; the lambda returns Unit explicitly
        // to match the listener type.
        findViewById<SmartRefreshLayout>(R.id.srlDialogDriftingBottles).setOnLoadMoreListener { onRefresh(it); Unit }
        ViewClickUtils.throttleClick(
            findViewById<RoundImageView>(R.id.rivDialogDriftingBottlesSeekHeader), this
        )
        ViewClickUtils.throttleClick(
            findViewById<RoundImageView>(R.id.rivDialogDriftingBottlesSeekContentHeader), this
        )
        ViewClickUtils.throttleClick(
            findViewById<RoundImageView>(R.id.rivDialogDriftingBottlesSeekTextHeader), this
        )
        ViewClickUtils.throttleClick(
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekLike), this
        )
        ViewClickUtils.throttleClick(
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekContentLike), this
        )
        ViewClickUtils.throttleClick(
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekTextLike), this
        )
        ViewClickUtils.throttleClick(
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekController), this
        )
        ViewClickUtils.throttleClick(
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekContentController), this
        )
        ViewClickUtils.throttleClick(
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekRecordController), this
        )
        ViewClickUtils.throttleClick(
            findViewById<RoundTextView>(R.id.tvDialogDriftingBottlesSave), this
        )
        ViewClickUtils.throttleClick(
            findViewById<ImageView>(R.id.ivDriftingBottlesSeekClose), this
        )
        ViewClickUtils.throttleClick(
            findViewById<LinearLayout>(R.id.llDialogDriftingBottlesReplyText), this
        )
        ViewClickUtils.throttleClick(
            findViewById<LinearLayout>(R.id.llDialogDriftingBottlesTextReplyText), this
        )
    }

    /**
     * Dispatches by view id. Each matched branch returns, so only one action runs per click.
     */
    override fun accept(view: View?) {
        val id = view?.id
        if (id == CoolcpR.id.rivDialogDriftingBottlesSeekHeader ||
            id == CoolcpR.id.rivDialogDriftingBottlesSeekContentHeader ||
            id == CoolcpR.id.rivDialogDriftingBottlesSeekTextHeader) {
            // Any of the three avatars opens the sender's personal center; the click is ignored
            // when no bottle is set.
            val drift = driftInfo
            if (drift != null) {
                RoomNavigator.openPersonalCenter(activity, drift.toUserId)
            }
            return
        }
        // Both bottle controllers use the same toggle. If this bottle's key is the one playing,
        // playback stops; otherwise that layout's controller and wave are rebound and the audio
        // plays again.
        if (id == CoolcpR.id.ivDialogDriftingBottlesSeekController) {
            val drift = driftInfo ?: return
            val player = VoicePlayer.instance
            if (player.isCurrentFlag(player.driftIdFor(drift.driftId))) {
                player.stopPlayback()
            } else {
                player.bindViews(0, findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekController),
                    null, null, null, null,
                    findViewById<LottieAnimationView>(R.id.lavDialogDriftingBottlesSeekHeaderWave))
                player.play(activity, UrlUtils.resolveImageUrl(drift.url), player.driftIdFor(drift.driftId))
            }
            return
        }
        if (id == CoolcpR.id.ivDialogDriftingBottlesSeekContentController) {
            val drift = driftInfo ?: return
            val player = VoicePlayer.instance
            if (player.isCurrentFlag(player.driftIdFor(drift.driftId))) {
                player.stopPlayback()
            } else {
                player.bindViews(0, findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekContentController),
                    null, null, null, null,
                    findViewById<LottieAnimationView>(R.id.lavDialogDriftingBottlesSeekContentHeaderWave))
                player.play(activity, UrlUtils.resolveImageUrl(drift.url), player.driftIdFor(drift.driftId))
            }
            return
        }
        // The record-area controller plays or stops the local recording, not the bottle.
        if (id == CoolcpR.id.ivDialogDriftingBottlesSeekRecordController) {
            togglePlayback(); return
        }
        if (id == CoolcpR.id.ivDialogDriftingBottlesSeekLike ||
            id == CoolcpR.id.ivDialogDriftingBottlesSeekContentLike ||
            id == CoolcpR.id.ivDialogDriftingBottlesSeekTextLike) {
            // The request carries the flipped status: 1 when not liked, 0 when liked. The bottle's
            // status changes only after a successful response, so repeated clicks before it
            // arrives send the same value.
            val drift = driftInfo ?: return
            val newStatus = if (drift.likeStatus != 1) 1 else 0
            viewModel.driftingBottlesLike(drift.driftId, newStatus).observe(activity) {
                onLikeResult(drift, newStatus, it)
            }
            return
        }
        // Uploads the pending recording if there is one; otherwise hands control to the caller's
        // onSaveAction.
        if (id == CoolcpR.id.tvDialogDriftingBottlesSave) {
            if (hasRecord) {
                uploadRecord()
            } else {
                onSaveAction()
            }
            return
        }
        if (id == CoolcpR.id.ivDriftingBottlesSeekClose) {
            dismiss()
            return
        }

        // Both reply-text entries open the same lazily built dialog; the success callback is set
        // after show and does nothing.
        if (id == CoolcpR.id.llDialogDriftingBottlesReplyText ||
            id == CoolcpR.id.llDialogDriftingBottlesTextReplyText) {
            replyDialog.show()
            replyDialog.setOnSendSuccess({})
        }
    }

    /**
     * Stops the countdown, the recorder and any playback before the base dismissal, so no timer
     * tick or audio outlives the dialog.
     */
    override fun dismiss() {
        recycleTimer?.cancel()
        voiceRecorder?.stopRecording()
        VoicePlayer.instance.stopPlayback()
        super.dismiss()
    }

    /**
     * The base show runs first, then the open time is stamped and the bottle is bound;
     * setDriftInfo has to come before this call.
     */
    override fun show() {
        super.show()
        showTimeMillis = System.currentTimeMillis()
        bindInfo()
    }

    /**
     * Replays the bottle audio in the layout chosen by the same condition bindInfo uses. Type 6
     * bottles fall into the second branch, which binds the normal layout's views.
     */
    fun playDriftAudio() {
        val drift = driftInfo ?: return
        val player = VoicePlayer.instance
        if (drift.driftType == 3 && !TextUtils.isEmpty(drift.message)) {
            player.bindViews(0, findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekContentController),
                null, null, null, null,
                findViewById<LottieAnimationView>(R.id.lavDialogDriftingBottlesSeekContentHeaderWave))
            player.play(activity, UrlUtils.resolveImageUrl(drift.url), player.driftIdFor(drift.driftId))
        } else {
            player.bindViews(0, findViewById<ImageView>(R.id.ivDialogDriftingBottlesSeekController),
                null, null, null, null,
                findViewById<LottieAnimationView>(R.id.lavDialogDriftingBottlesSeekHeaderWave))
            player.play(activity, UrlUtils.resolveImageUrl(drift.url), player.driftIdFor(drift.driftId))
        }
    }

    /**
     * Only stores the bottle; nothing is drawn until show calls bindInfo.
     */
    fun setDriftInfo(info: DriftingBottlesInfo?) {
        driftInfo = info
    }

}
