/*
 * A reduced variant of the edit dialog: on click it passes the trimmed field text to a
 * HighSubmitListener, and show() makes the field focusable and focuses it after the window
 * appears.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialog

class CommonEditHighDialog protected constructor() : AppCompatDialog(null), View.OnClickListener {

    private var contentInput: EditText? = null
    private var listener: HighSubmitListener? = null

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

    interface HighSubmitListener {
        fun onSubmit(content: String)
    }
}
