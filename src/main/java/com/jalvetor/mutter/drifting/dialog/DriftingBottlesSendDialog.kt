/*
 * Shows the dialog where a user takes generated text for a drift bottle of a given type, can
 * record a voice clip, and throws the bottle. Content comes from DriftingBottlesViewModel as
 * LiveData observed against the activity, and each successful result replaces the list that backs
 * the RecyclerView adapter. CircularRecordController drives recording and reports back through
 * RecordCallback, which toggles isRecording, switches button visibility and stores the recorded
 * path and duration. The save button ends the flow by dismissing the dialog and posting a
 * DriftBottleThrowEvent on the default EventBus. That event carries the text, the recording, and
 * the click, change and record counters gathered since construction.
 */
package com.jalvetor.mutter.drifting.dialog

import ai.zile.app.base.view.round.RoundTextView
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.DriftBottleTracker
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.voice.record.controller.CircularRecordController
import com.jalvetor.mutter.ui.drift.player.VoicePlayer
import com.jalvetor.mutter.ui.drifting.adapter.DriftingBottlesContentAdapter
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesContentInfo
import com.jalvetor.mutter.ui.drifting.event.DriftBottleThrowEvent
import com.jalvetor.mutter.ui.drifting.viewmodel.DriftingBottlesViewModel
import com.jalvetor.mutter.ui.find.activity.RecordSearchSongActivity
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.CircularProgressView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * type selects the flag and the content request. Values 1 to 4 each have their own icon, 2 also
 * shows song picking and song info, and 3 asks for confirmation before replacing text once the
 * controller reports canceled.
 */
class DriftingBottlesSendDialog(
    private val activity: FragmentActivity,
    private val type: Int
) : AnimatedBaseDialog(activity), Consumer<View> {

    private val viewModel by lazy {
        ViewModelProvider(activity).get(DriftingBottlesViewModel::class.java)
    }
    private var contentTexts: ArrayList<String>? = null
    private var adapter: DriftingBottlesContentAdapter? = null
    private var songId: String? = null
    /**
     * Comma-separated list of every song id seen so far in this dialog, sent with each content
     * request. songId holds only the latest id.
     */
    private var songIds: String? = null
    private var recordPath: String? = null
    private var recordDuration = 0L
    private var recordController: CircularRecordController? = null
    private var isRecording = false
    /**
     * Set when the dialog object is created, so operateDuration in the throw event counts from
     * construction, not from show.
     */
    private var startTime = System.currentTimeMillis()
    private var clickCount = 0
    private var changeCount = 0
    private var recordCount = 0
    /**
     * Every LiveData this dialog has started observing. dismiss walks this list to drop the
     * observers.
     */
    private val contentSources = ArrayList<LiveData<*>>()

    init {
        // Runs from the constructor, so the list, adapter, record controller, flag and first
        // content request exist before any click arrives.
        initViews2()
    }

    override fun dismiss() {
        recordController?.stopRecording()
        VoicePlayer.instance.stopPlayback()
        // Observers were registered with the activity as lifecycle owner, so they would outlive
        // the dialog and keep updating its views. Removing them here stops that.
        for (source in contentSources) {
            source.removeObservers(activity)
        }
        contentSources.clear()
        super.dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun resetRecording() {
        VoicePlayer.instance.stopPlayback()
        // Clears the controller's canceled state, which the exchange button checks before deciding
        // whether to ask for confirmation.
        recordController?.clearCanceled()
        findViewById<ImageView>(R.id.ivDialogDriftingBottlesController)
            .setImageResource(R.mipmap.ic_drifting_bottles_record_start)
        findViewById<RoundTextView>(R.id.tvDialogDriftingBottlesSendSave).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.ivDialogDriftingBottlesRecordAgain).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.ivDialogDriftingBottlesRecordPreview).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tvDialogDriftingBottlesTip).text = "点击录制"
        findViewById<TextView>(R.id.tvDialogDriftingBottlesTime).text = "0s"
    }

    private fun initViews2() {
        contentTexts = ArrayList<String>()
        // The adapter holds this same list instance, so later clear and addAll calls followed by
        // notifyDataSetChanged update the shown rows.
        adapter = DriftingBottlesContentAdapter(contentTexts!!)
        findViewById<RecyclerView>(R.id.rvDialogDriftingBottlesSend).adapter = adapter
        initRecordController()
        initFlag()
        observeContent()
    }

    private fun initFlag() {
        val flagIcon: Int
        val flagName: String
        when (type) {
            1 -> { flagIcon = R.mipmap.ic_drifting_bottles_flag_talk; flagName = "闲聊瓶" }
            2 -> { flagIcon = R.mipmap.ic_drifting_bottles_flag_sing; flagName = "合唱瓶" }
            3 -> { flagIcon = R.mipmap.ic_drifting_bottles_flag_dub; flagName = "配音瓶" }
            4 -> { flagIcon = R.mipmap.ic_drifting_bottles_flag_truth; flagName = "真心话" }
            else -> { flagIcon = R.mipmap.ic_drifting_bottles_flag_talk; flagName = "" }
        }
        // Any type outside 1 to 4 falls back to the type 1 icon with an empty name, and
        // trackLaunchViewed receives that empty name.
        findViewById<ImageView>(R.id.ivDialogDriftingBottlesSendFlag).setImageResource(flagIcon)
        // Only the chorus bottle lets the user pick a song
        if (2 == type) {
            findViewById<TextView>(R.id.tvDialogDriftingBottlesSelectSong).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvDialogDriftingBottlesSelectSong).visibility = View.GONE
        }
        DriftBottleTracker.trackLaunchViewed(flagName)
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvDialogDriftingBottlesExchange), this)
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tvDialogDriftingBottlesSelectSong), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivDialogDriftingBottlesRecordPreview), this)
        ViewClickUtils.throttleClick(findViewById<RoundTextView>(R.id.tvDialogDriftingBottlesSendSave), this)
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivDriftingBottlesSendClose), this)
    }

    override fun accept(view: View?) {
        // Every click routed here counts toward clickNumber, including clicks refused while
        // recording. A null view is counted and nothing else happens.
        clickCount++
        val id = view?.id
        if (id != null && id == R.id.tvDialogDriftingBottlesExchange) {
            // Changing text or opening song search is blocked while isRecording is true; onStart
            // sets it and onEnd clears it.
            if (isRecording) {
                ToastUtils.showShortFormatted(AppUtils.getString2(R.string.recording_tip_s))
                return
            }
            // Dub bottle with a recording: ask before the text is replaced
            if (recordController?.isCanceled() == true && type == 3) {
                showReplaceConfirm()
            } else {
                // Each accepted exchange bumps changeCount and starts a new content request, which
                // adds another source to contentSources.
                changeCount++
                observeContent()
            }
        } else if (id != null && id == R.id.tvDialogDriftingBottlesSelectSong) {
            if (isRecording) {
                ToastUtils.showShortFormatted(AppUtils.getString2(R.string.recording_tip_s))
                return
            }
            activity.startActivity(RecordSearchSongActivity.createIntent(activity))
        } else if (id != null && id == R.id.ivDialogDriftingBottlesRecordPreview) {
            togglePreview()
        } else if (id != null && id == R.id.tvDialogDriftingBottlesSendSave) {
            postThrowEvent()
        } else if (id != null && id == R.id.ivDriftingBottlesSendClose) {
            dismiss()
        }
    }

    private fun showReplaceConfirm() {
        val confirmDialog = ConfirmDialog(activity)
        confirmDialog.setTitle("更换文案后录音与描述会不匹配哦 ～  原始录音将被清除 ，是否确认更换？")
        confirmDialog.setCancelText(AppUtils.getString2(R.string.cancel_s))
        confirmDialog.setConfirmText(AppUtils.getString2(R.string.confirm))
        // The change is counted and the recording UI reset only on confirm, before new text is
        // requested. Cancel leaves everything as it was.
        confirmDialog.setOnConfirmListener { dialog ->
            changeCount++
            resetRecording()
            observeContent()
        }
        confirmDialog.show()
    }

    private fun togglePreview() {
        clickCount++
        if (VoicePlayer.instance.isCurrentFlag(VoicePlayer.instance.getLocalDriftId())) {
            VoicePlayer.instance.stopPlayback()
        } else {
            recordPath?.let { path ->
                VoicePlayer.instance.bindViews(2,
                    findViewById<ImageView>(R.id.ivDialogDriftingBottlesRecordPreview),
                    findViewById<ImageView>(R.id.ivDialogDriftingBottlesController),
                    null,
                    findViewById<CircularProgressView>(R.id.cpvDialogDriftingBottles),
                    null, null)
                VoicePlayer.instance.play(activity, path, VoicePlayer.instance.getLocalDriftId())
            }
        }
    }

    private fun initRecordController() {
        recordController = CircularRecordController(
            activity,
            findViewById<TextView>(R.id.tvDialogDriftingBottlesTime),
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesController),
            findViewById<ImageView>(R.id.ivDialogDriftingBottlesRecordAgain),
            findViewById<CircularProgressView>(R.id.cpvDialogDriftingBottles),
            object : CircularRecordController.RecordCallback {
                override fun onStart() {
                    clickCount++
                    VoicePlayer.instance.stopPlayback()
                    // Preview playback was stopped just before this. isRecording now blocks text
                    // changes and song search until onEnd.
                    isRecording = true
                    findViewById<ImageView>(R.id.ivDialogDriftingBottlesController).setImageResource(R.mipmap.ic_drifting_bottles_record_stop)
                    findViewById<RoundTextView>(R.id.tvDialogDriftingBottlesSendSave).setVisibility(View.GONE)
                    findViewById<ImageView>(R.id.ivDialogDriftingBottlesRecordAgain).setVisibility(View.VISIBLE)
                    findViewById<ImageView>(R.id.ivDialogDriftingBottlesRecordPreview).setVisibility(View.GONE)
                    findViewById<TextView>(R.id.tvDialogDriftingBottlesTip).setText("点击完成")
                }

                override fun onEnd() {
                    clickCount++
                    isRecording = false
                    findViewById<ImageView>(R.id.ivDialogDriftingBottlesController).setImageResource(R.mipmap.ic_drifting_bottles_record_start)
                    findViewById<RoundTextView>(R.id.tvDialogDriftingBottlesSendSave).setVisibility(View.VISIBLE)
                    findViewById<ImageView>(R.id.ivDialogDriftingBottlesRecordAgain).setVisibility(View.VISIBLE)
                    findViewById<ImageView>(R.id.ivDialogDriftingBottlesRecordPreview).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.tvDialogDriftingBottlesTip).setText("点击播放")
                }

                override fun onFinish(path: String, duration: Long) {
                    // A clip at or past 60000 ms only triggers a notice. It is still kept as
                    // recordPath and counted.
                    if (duration >= 60000L) {
                        ToastUtils.showShortFormatted("最长不超过${60}s哦～")
                    }
                    recordCount++
                    recordPath = path
                    recordDuration = duration
                }

                override fun onStop() {
                    // A stop from the controller goes through the same toggle as the preview
                    // button. It stops playback if this recording is playing and starts it
                    // otherwise.
                    togglePreview()
                }
            }
        )
    }

    fun loadContent(contentId: String?) {
        // Requests one specific bottle's content. A null id is sent as an empty string, and the
        // result goes to onSpecificContentLoaded.
        val source = viewModel.getBottleDetail(contentId.orEmpty())
        source.observe(activity, Observer { bean -> onSpecificContentLoaded(bean) })
        contentSources.add(source)
    }

    private fun observeContent() {
        // Sends the bottle type together with every song id that appendSongId has collected so
        // far.
        val source = viewModel.getContent(type, songIds.orEmpty())
        source.observe(activity, Observer { bean -> onContentLoaded(bean) })
        contentSources.add(source)
    }

    private fun postThrowEvent() {
        // Dismissing first stops the recorder and playback and drops the observers. dismiss does
        // not clear the fields read below, so their values still go into the event.
        dismiss()
        val throwEvent = DriftBottleThrowEvent()
        throwEvent.type = type
        throwEvent.path = recordPath
        throwEvent.duration = recordDuration
        throwEvent.content = joinTexts()
        throwEvent.songID = songId
        throwEvent.operateDuration = System.currentTimeMillis() - startTime
        throwEvent.clickNumber = clickCount
        throwEvent.changeNumber = changeCount
        throwEvent.recordNumber = recordCount
        throwEvent.recordDuration = recordDuration
        // The event is posted after dismissal, so any subscriber handling it sees the dialog
        // already closed.
        EventBus.getDefault().post(throwEvent)
    }

    private fun onContentLoaded(bean: BaseBean<*>) {
        // On a failed request nothing changes, so the previously shown text stays in the list.
        if (bean.requestSuccess()) {
            showSongInfo(bean.dataInfo as DriftingBottlesContentInfo?)
            contentTexts?.clear()
            // The whole list is replaced rather than appended to, and the view scrolls back to the
            // first row.
            contentTexts?.addAll((bean.dataInfo as DriftingBottlesContentInfo?)?.texts!!)
            adapter?.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.rvDialogDriftingBottlesSend).scrollToPosition(0)
        }
    }

    private fun onSpecificContentLoaded(bean: BaseBean<*>) {
        if (bean.requestSuccess()) {
            val info = bean.dataInfo as DriftingBottlesContentInfo?
            showSongInfo(info)
            contentTexts?.clear()
            contentTexts?.addAll(info?.texts!!)
            adapter?.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.rvDialogDriftingBottlesSend).scrollToPosition(0)
        }
    }

    private fun showSongInfo(info: DriftingBottlesContentInfo?) {
        info?.let {
            // This runs for every successful load, so each song id is appended to songIds even
            // when the type shows no song row.
            appendSongId(it.songId!!)
            if (type == 2) {
                findViewById<LinearLayout>(R.id.llDialogDriftingBottlesSendSongInfo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDialogDriftingBottlesSendSongName).text = it.songName
                findViewById<TextView>(R.id.tvDialogDriftingBottlesSendSinger).text = it.singerName
            } else {
                findViewById<LinearLayout>(R.id.llDialogDriftingBottlesSendSongInfo).visibility = View.GONE
            }
        }
    }

    private fun appendSongId(id: String) {
        songId = id
        // Example: with songIds null, id 12 makes it 12. A later id 34 makes it 12,34.
        if (TextUtils.isEmpty(songIds)) {
            songIds = id
        } else {
            songIds += ",$id"
        }
    }

    private fun joinTexts(): String {
        // Joins the texts with a newline between rows, so a and b give a, newline, b. The
        // separator depends on whether the buffer is still empty, so an empty first text means the
        // next one gets no leading newline.
        val sb = StringBuffer()
        if (contentTexts != null) {
            for (text in contentTexts!!) {
                if (TextUtils.isEmpty(sb.toString())) {
                    sb.append(text)
                } else {
                    sb.append("\n")
                    sb.append(text)
                }
            }
        }
        return sb.toString()
    }

    override fun createContentView(parent: ViewGroup?): View {
        // Returns the inflated view without attaching it to parent.
        return layoutInflater.inflate(R.layout.dialog_drifting_bottles_send_layout, parent, false)
    }
}
