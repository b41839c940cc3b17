package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialog
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.utils.ViewClickUtils

/**
 * Bottom input dialog for the room's formation ("队形", vestSetting of the room settings). The
 * entered text, trimmed, goes to the vest callback on confirm; an empty text clears the
 * formation. The settings screen builds it once and sets the current text before each show.
 */
class VestDialog(context: Context) : AppCompatDialog(context, R.style.inputDialog) {

    private var vestCallback: ((String?) -> Unit)? = null
    private var contentInput: EditText? = null

    init {
        setContentView(R.layout.dialog_room_vest)
        window?.apply {
            val lp = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            attributes = lp
            setGravity(Gravity.BOTTOM)
        }
        contentInput = findViewById(R.id.et_content)
        contentInput?.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
        findViewById<View>(R.id.tv_cancel)?.let {
            ViewClickUtils.throttleClick(it) { dismiss() }
        }
        findViewById<View>(R.id.tv_confirm)?.let {
            ViewClickUtils.throttleClick(it) {
                vestCallback?.invoke(contentInput?.text?.toString()?.trim())
                dismiss()
            }
        }
    }

    fun setVestCallback(callback: (String?) -> Unit) {
        this.vestCallback = callback
    }

    /** Puts the current formation into the input, cursor at its end. */
    fun setVestText(text: String?) {
        contentInput?.setText(text ?: "")
        contentInput?.setSelection(contentInput?.text?.length ?: 0)
    }

    companion object {
        private const val MAX_LENGTH = 20
    }
}
