/*
 * Bottom-anchored input dialog that collects a short line of text and hands the trimmed result to
 * a SubmitListener when the send view is clicked. Construction inflates the layout and attaches
 * two text watchers. One rewrites the "n/max" counter and the other swaps the send background
 * between a faded and a solid drawable. The length and newline filters are installed only by
 * setMaxLength, so the default of 10 affects only the counter label until that method is called.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.utils.ViewClickUtils

class CommonEditDialog(context: Context) : AppCompatDialog(context, R.style.inputDialog), View.OnClickListener {

    private var sendView: TextView? = null
    private var contentInput: EditText? = null
    private var titleView: TextView? = null
    private var charCountView: TextView? = null
    private var listener: SubmitListener? = null
    /**
     * The counter counts trimmed text while the LengthFilter counts raw characters, so "ab  " with
     * limit 10 reads 2/10 but takes 4 of the 10 slots.
     */
    private var maxLength = 10

    /**
     * This watcher is added after the counter watcher, so on each edit the counter is refreshed
     * before the send background.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            updateSendButton()
        }
    }

    init {
        setupViews()
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        setContentView(R.layout.dialog_common_edit)
        // The window is full width and content height and is pinned to the bottom, and the soft
        // keyboard is requested visible whenever the window gains focus.
        window?.apply {
            val lp = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            attributes = lp
            setGravity(Gravity.BOTTOM)
        }

        findViewById<View>(R.id.tv_cancel)?.let {
            ViewClickUtils.throttleClick(it) { dismiss() }
        }

        sendView = findViewById(R.id.ivSend)
        contentInput = findViewById(R.id.et_content)
        titleView = findViewById(cn.smssdk.gui.R.id.tv_title)

        charCountView = findViewById(R.id.charCount)
        contentInput?.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                charCountView?.text =
                    "${s.toString().trim().length}/${maxLength}"
            }
        })

        contentInput?.addTextChangedListener(textWatcher)
        // This sets the initial faded or solid background, because the watchers only fire on later
        // edits.
        updateSendButton()

        sendView?.setOnClickListener(this)
    }

    fun setListener(listener: SubmitListener?) {
        this.listener = listener
    }

    /**
     * The whole filter array is replaced with a LengthFilter and the newline filter is then
     * appended, so filters set earlier by the layout or a prior call are dropped; the counter is
     * refreshed directly so the new limit shows at once.
     */
    @SuppressLint("SetTextI18n")
    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
        contentInput?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        val text: Editable? = contentInput?.text
        if (null != text) {
            charCountView?.text = text.toString().trim().length.toString() + "/" + maxLength
        }

        // 禁止输入换行符
        try {
            // Returns a replacement only when newlines are present, so pasted multi-line text
            // arrives joined on one line.
            val noNewLineFilter = InputFilter { source, start, end, dest, dstart, dend ->
                val sub = source.subSequence(start, end)
                if (sub.contains('\n')) sub.toString().replace("\n", "") else null
            }

            contentInput?.let { editText ->
                val existingFilters = (editText.filters ?: arrayOf<InputFilter>()).toMutableList()
                // The newline filter sees text the LengthFilter has already truncated: pasting
                // "abc\ndef" into an empty field with limit 5 is cut to "abc\nd" and then joined
                // to "abcd".
                existingFilters.add(noNewLineFilter) // 添加换行符过滤器
                editText.filters = existingFilters.toTypedArray()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * A null title leaves the current title text in place rather than clearing it.
     */
    fun setTitle(title: String?) {
        titleView?.apply {
            if (title != null) {
                text = title
            }
        }
    }

    /**
     * Only the background changes here and the send view stays clickable, so onClick can deliver
     * an empty string when the field is blank or whitespace.
     */
    fun updateSendButton() {
        if (TextUtils.isEmpty(contentInput?.text?.toString()?.trim())) {
            sendView?.setBackgroundResource(R.drawable.rectangle_7f5cff_30_r30)
        } else {
            sendView?.setBackgroundResource(R.drawable.rectangle_7f5cff_r30)
        }
    }

    fun setHint(hint: String?) {
        contentInput?.apply {
            if (hint != null) {
                setHint(hint)
            }
        }
    }

    fun getMaxLength(): Int {
       return maxLength
    }

    /**
     * The dialog stays open after submitting, so dismissing it is up to the listener.
     */
    override fun onClick(v: View) {
        if (listener != null) {
           listener?.onSubmit(contentInput?.text.toString().trim())
        }
    }

    override fun show() {
        super.show()
        contentInput?.isFocusable = true
        contentInput?.isFocusableInTouchMode = true
        contentInput?.requestFocus()
    }

    /**
     * setText passes through the installed filters, so the text is re-read and the cursor is
     * placed at the end of what was actually kept.
     */
    fun setText(s: String?) {
        if (s != null) {
            try {
                contentInput?.setText(s)
                val trim = contentInput?.text.toString()
                if (!TextUtils.isEmpty(trim)) {
                    contentInput?.setSelection(trim.length)
                }
            } catch (e: Exception) {

            }
        }
    }

    interface SubmitListener {
        fun onSubmit(content: String)
    }
}
