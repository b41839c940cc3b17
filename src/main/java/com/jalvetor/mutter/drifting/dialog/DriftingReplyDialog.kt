/*
 * A bottom-anchored input dialog for replying to a drifting bottle with text. show prefills the
 * field, caps it at maxLength characters, registers on the event bus and raises the keyboard after
 * a short delay. The send icon trims the text, rejects empty input and hands it to the
 * activity-scoped view model. On success the observed result resets the field, tracks the reply,
 * runs the listener from setOnSendSuccess and dismisses. On failure it toasts the server message
 * and tracks the failure. A keyboard-down event dismisses the dialog while it is showing, and
 * dismiss unregisters from the bus.
 */
package com.jalvetor.mutter.drifting.dialog

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.DriftBottleTracker
import com.jalvetor.mutter.base.event.SoftKeyboardDownEvent
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesInfo
import com.jalvetor.mutter.ui.drifting.viewmodel.DriftingBottlesViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DriftingReplyDialog(
    private val activity: FragmentActivity,
    private val type: Int,
    private val info: DriftingBottlesInfo?,
    private val startTime: Long,
    private val initialText: String?) : AnimatedBaseDialog(activity, R.style.inputDialog), Consumer<View> {

    /**
     * Feeds both the LengthFilter set in show and the limit check in the text watcher.
     */
    private val maxLength = 50
    /**
     * Invoked only after a successful send, just before the dialog dismisses.
     */
    private var dismissListener: (() -> Unit)? = null

    /**
     * Scoped to the activity, so it is the same instance other components of that activity get.
     * lazy defers creating it until the first send.
     */
    private val viewModel by lazy { ViewModelProvider(activity).get(DriftingBottlesViewModel::class.java) }

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(
            R.layout.dialog_drift_bottles_im,
            parent,
            false
        )
    }

    override fun initViews() {
        window?.let {
            val lp = it.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.dimAmount = 0.6f
            it.decorView.layoutParams = lp
        }
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivDialogDriftBottlesIM), this)
        findViewById<EditText>(R.id.etDialogDriftBottlesIM).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The LengthFilter keeps the text from passing maxLength, so this toast fires
                // whenever an edit leaves the text at exactly the limit.
                if ((s?.length ?: 0) >= maxLength) {
                    ToastUtils.showShortFormatted("最多可输入50个字～")
                }
            }
        })
    }

    override fun show() {
        super.show()
        // A null or empty initialText falls back to the default reply string.
        findViewById<EditText>(R.id.etDialogDriftBottlesIM)?.setText(
            if (initialText.isNullOrEmpty()) AppUtils.getString2(R.string.drift_bottle_im_s) else initialText
        )
        EventBusUtils.register(this)
        // The keyboard request runs 200 ms after show rather than during it.
        findViewById<EditText>(R.id.etDialogDriftBottlesIM).postDelayed({ showKeyboard() }, 200)
        // The filter is installed after setText, so it limits later edits and does not cut the
        // prefilled text.
        findViewById<EditText>(R.id.etDialogDriftBottlesIM).filters = Array(1) {
            InputFilter.LengthFilter(maxLength)
        }
    }

    fun setOnSendSuccess(listener: () -> Unit) {
        this.dismissListener = listener
    }

    /**
     * Called by the throttled click on the send icon. Any other view id is ignored.
     */
    override fun accept(t: View?) {
        when (t?.id) {
            R.id.ivDialogDriftBottlesIM -> {
                val content = findViewById<EditText>(R.id.etDialogDriftBottlesIM).text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShortFormatted(AppUtils.getString2(R.string.please_input_content))
                    return
                }
                sendReplyDrift(content)
            }
        }
    }

    private fun sendReplyDrift(content: String) {
        // The result is observed with the activity as lifecycle owner, so it is delivered on the
        // main thread while the activity is active.
        viewModel.getSiftByUser(type, content).observe(activity) {
            if (it.requestSuccess()) {
                // Resets the field to the default reply string, not to empty.
                findViewById<EditText>(R.id.etDialogDriftBottlesIM).setText(context.getString(R.string.drift_bottle_im_s))
                ToastUtils.showShortFormatted("回复成功～")
                trackReply(success = true)
                dismissListener?.invoke()
                dismiss()
            } else {
                ToastUtils.showShortFormatted(it.retMsg)
                trackReply(
                    success = false,
                    msg = if (TextUtils.isEmpty(it.retMsg)) "回复漂流瓶失败请稍后再试" else it.retMsg
                )
            }
        }
    }

    /**
     * Tracks only when info is non-null. Duration runs from the caller's startTime to now: a
     * startTime of 1000 with a current time of 6000 gives 5000 ms. The recording fields are zero
     * because this dialog sends text only.
     */
    private fun trackReply(success: Boolean, msg: String = "") {
        info?.let {
            val duration = System.currentTimeMillis() - startTime
            DriftBottleTracker.trackReply(
                driftBottleId = it.driftId,
                toUserId = it.toUserId,
                recordNum = 0,
                recordDuration = 0L,
                operateDuration = duration,
                isSuccess = success,
                failReason = msg,
                messageType = "文本",
                message = null
            )
        }
    }

    private fun showKeyboard() {
        KeyboardUtils2.showSoftInput(findViewById<EditText>(R.id.etDialogDriftBottlesIM))
        // Places the cursor after any prefilled text.
        findViewById<EditText>(R.id.etDialogDriftBottlesIM).setSelection(findViewById<EditText>(R.id.etDialogDriftBottlesIM).text.toString().length)
    }

    override fun dismiss() {
        super.dismiss()
        EventBusUtils.unregister(this)
    }

    /**
     * Delivered on the main thread. The isShowing check skips dialogs that are already closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: SoftKeyboardDownEvent) {
        if (isShowing) {
            dismiss()
        }
    }
}
