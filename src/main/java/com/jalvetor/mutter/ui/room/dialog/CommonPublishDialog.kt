/*
 * Bottom-anchored publish dialog that enables its send image only while the field holds at least
 * one character, and passes the untrimmed text to a PublishListener on click. Construction
 * inflates the layout, attaches the watcher that recomputes the enabled state on every edit, and
 * routes editor actions through isEnterKey. Unlike the edit dialog, whitespace counts as content
 * here and no length or newline filters are installed.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.appcompat.app.AppCompatDialog
import com.jalvetor.coolcp.R

class CommonPublishDialog(context: Context) : AppCompatDialog(context, R.style.inputDialog), View.OnClickListener {

    private var sendView: ImageView? = null
    private var contentInput: EditText? = null
    private var listener: PublishListener? = null

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) = updateSendState()
    }

    init {
        setupViews()
    }

    private fun setupViews() {
        setContentView(R.layout.dialog_common_publish)
        window?.apply {
            val lp = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            attributes = lp
            setGravity(Gravity.BOTTOM)
        }
        sendView = findViewById(R.id.ivSend)
        contentInput = findViewById<EditText?>(R.id.et_content)?.apply {
            addTextChangedListener(textWatcher)
            setOnEditorActionListener(OnEditorActionListener { v, actionId, event -> isEnterKey(v, actionId, event) })
        }
        // This result is overridden by the explicit disable below, so the first real enable comes
        // from the watcher on the first edit.
        updateSendState()
        sendView?.setOnClickListener(this)

        // 初始禁用发送按钮，输入内容后再启用
        sendView?.isEnabled = false
    }

    /**
     * Returns true only for events carrying KEYCODE_ENTER, which marks them as handled; IME action
     * callbacks with a null event fall through as unhandled.
     */
    private fun isEnterKey(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return event?.keyCode == KeyEvent.KEYCODE_ENTER
    }

    /**
     * The text is sent untrimmed and the dialog is not dismissed here.
     */
    override fun onClick(v: View) {
        if (listener != null) {
            listener?.onSubmit(contentInput?.text.toString())
        }
    }

    fun setListener(listener: PublishListener?) {
        this.listener = listener
    }

    override fun show() {
        super.show()
        contentInput?.isFocusable = true
        contentInput?.isFocusableInTouchMode = true
        contentInput?.requestFocus()
    }

    fun updateSendState() {
        // The raw length is used, so a single space already enables sending: " " gives a count of
        // 1.
        sendView?.isEnabled = contentInput?.text.toString().count() > 0
    }

    interface PublishListener {
        fun onSubmit(content: String)
    }
}
