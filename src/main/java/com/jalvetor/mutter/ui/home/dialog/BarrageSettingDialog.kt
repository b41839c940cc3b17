/*
 * Lets the user tune one barrage comment's volume and alignment offset from a bottom sheet,
 * previewing changes through BarrageManager and saving them through BarrageViewModel. Listeners
 * set up in initClick write new values straight into the comment, then call scheduleVolumeCommit
 * or scheduleAligningCommit. Both commits go through one main-thread handler with a 500 ms delay
 * before dispatchSettingDanmu sends the values. A successful save is reported to ContentReporter.
 * show and dismiss switch BarrageManager's replay state around the visible period.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.databinding.DialogDmSettingLayoutBinding
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.helper.BarrageGuideHelper
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager
import com.jalvetor.mutter.ui.dynamic.model.BarrageViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.throttleClick
import com.jalvetor.mutter.view.CenterSeekBar

/**
 * 弹幕设置对话框
 */
class BarrageSettingDialog : Dialog {
    /**
     * The dialog writes volume and aligning directly into this object. When it is null, nothing is
     * restored, previewed or saved.
     */
    var comment: DynamicCommentBean ?= null
        private set
    /**
     * Created on first use on the main looper and shared by both schedule methods, so a new commit
     * of either kind cancels any commit still pending.
     */
    private var handler: Handler? = null
    private val dataBindingView: DialogDmSettingLayoutBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_dm_setting_layout, null, false)
    }

    var activity: AppCompatActivity
        private set

    /**
     * dismiss only checks for 1 and 3; with any other value BarrageManager.isReplay stays true
     * after closing.
     */
    private var mode: Int

    /**
     * Comes from the activity's ViewModelProvider, so it is the instance other code scoped to that
     * activity receives.
     */
    private var viewModel: BarrageViewModel ?= null

    private var showTime = System.currentTimeMillis();

    constructor(localComment: DynamicCommentBean?, activity: AppCompatActivity, mode: Int) : super(activity, R.style.Dialog) {
        this.activity = activity

        comment = localComment
        this.mode = mode
        setContentView(dataBindingView.root)
        setCanceledOnTouchOutside(true)
        // Anchors the dialog to the bottom at full width with content height, keeps the keyboard
        // hidden and lets the layout extend under the status bar.
        window?.let {
            it.setWindowAnimations(R.style.dialog_animation) // 添加动画
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

            it.decorView.layoutParams = layoutParams
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            it.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }

        viewModel = ViewModelProvider(this.activity)[BarrageViewModel::class.java].let {
            it
        }

        initClick()

    }

    private fun initClick() {
        // Restores saved values. d and j take the volume as is, while a is centred so that
        // aligning 0 sits at maxProgress / 2; with maxProgress 200 and aligning -30, a's progress
        // becomes 70.
        comment?.let {
            dataBindingView.d.progress = it.volume
            dataBindingView.j.text = it.volume.toString()
            dataBindingView.a.postDelayed(fun() {
                dataBindingView.a.progress = it.aligning + dataBindingView.a.maxProgress / 2

            }, 200)
        }
        dataBindingView.d.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                dataBindingView.j.text = progress.toString()

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Only the released value is stored and committed; positions during the drag just
            // update the j text.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    comment?.volume = it.progress
                    scheduleVolumeCommit()
                }


            }
        })

        dataBindingView.a.setOnSeekBarChangeListener(object : CenterSeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(
                bar: CenterSeekBar?,
                progressValue: Int,
                fromUser: Boolean
            ) {

            }

            override fun onStartTrackingTouch(bar: CenterSeekBar?) {

            }

            // This is the inverse of the restore above: progress 70 of 200 gives aligning -30.
            override fun onStopTrackingTouch(bar: CenterSeekBar?) {
                bar?.let {
                    comment?.aligning = bar.progress - bar.maxProgress / 2


                    scheduleAligningCommit()
                }
            }

        })

        // Steps a 20 units left, floored at 0; progress 10 would become -10, so it is set to 0,
        // giving aligning -maxProgress / 2.
        dataBindingView.b.setOnClickListener {
            var progress = dataBindingView.a.progress - 20
            if (progress < 0) {
                progress = 0
            }
            dataBindingView.a.progress = progress
            comment?.aligning = progress - dataBindingView.a.maxProgress / 2

            scheduleAligningCommit()
        }

        // Mirrors the left step: 20 units right, capped at maxProgress.
        dataBindingView.c.setOnClickListener {
            var progress = dataBindingView.a.progress + 20
            if (progress > dataBindingView.a.maxProgress) {
                progress = dataBindingView.a.maxProgress
            }
            dataBindingView.a.progress = progress
            comment?.aligning = progress - dataBindingView.a.maxProgress / 2


            scheduleAligningCommit()
        }

        // Previews the comment with the values it holds now, including any whose commit is still
        // pending.
        dataBindingView.g.throttleClick {
            //预览弹幕
            comment?.let {
                BarrageManager.playBarrage(it)

            }
        }

        dataBindingView.f.throttleClick {
            dismiss()
        }

    }

    /**
     * Sends the ids, volume and aligning as strings and observes the result with the activity as
     * lifecycle owner. It stops early if the activity is invalid, if comment or viewModel is null,
     * or if no LiveData comes back.
     */
    private fun dispatchSettingDanmu() {
        if (ActivityUtils.isActivityInvalid(activity)) {
            return
        }

        comment?.let { comment ->
            if (viewModel == null) {
                return@let
            }
            viewModel!!.settingDanMu(comment.contentId.toString(),
                comment.commentId.toString(),
                comment.commentUserId.toString(),
                comment.volume.toString(),
                comment.aligning.toString())?.observe(activity) {
                // Only a true result is reported. The role is post author when the content's owner
                // is the logged-in uid, otherwise barrage author, and the duration runs from
                // showTime.
                if (it == true) {

                    val authorType = if (comment.contentUserId == UserSessionManager.instance.uid) {
                        "帖子作者"
                    } else {
                        "弹幕作者"
                    }

                    ContentReporter.trackDanmuEdit(danmuId = comment.commentId.toString(), operateRole = authorType, volume = comment.volume, offset = comment.aligning, operateDuration = System.currentTimeMillis() - showTime)

                }
            }
        }
    }

    /**
     * Every show resets the replay count to 0, turns replay on and restarts the timer, so the
     * reported duration covers only the latest showing.
     */
    override fun show() {
        super.show()
        BarrageManager.replayCount = 0
        BarrageManager.isReplay = true
        showTime = System.currentTimeMillis();

    }

    override fun dismiss() {
        super.dismiss()
        if (mode == 1) {
            BarrageManager.isReplay = false
        }
        if (mode == 3) {
            BarrageManager.isReplay = false
        }
        // This is cleared on every dismiss, whatever the mode.
        BarrageGuideHelper.guidePopup = null

    }

    /**
     * Once 500 ms pass with no new call, clamps aligning to -1000..1000, applies it with
     * alignBarrage and saves; 1250 would be stored and sent as 1000. Until then the comment can
     * hold an unclamped value.
     */
    fun scheduleAligningCommit() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed(fun() {
            comment?.let {

                if (it.aligning > 1000) {
                    it.aligning = 1000
                }

                if (it.aligning < -1000) {
                    it.aligning = -1000
                }

                BarrageManager.alignBarrage(it)
                dispatchSettingDanmu()
            }

        }, 500)
    }

    /**
     * Unlike the aligning path, this clamps volume to 0..100 and calls changeVolume right away;
     * only the save waits 500 ms.
     */
    fun scheduleVolumeCommit() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }

        comment?.let {

            if (it.volume > 100) {
                it.volume = 100
            }

            if (it.volume < 0) {
                it.volume = 0
            }

            BarrageManager.changeVolume(it)
        }
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed(fun() {
            dispatchSettingDanmu()


        }, 500)
    }
}
