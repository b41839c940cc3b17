/*
 * Shows a bottom-anchored input dialog for a short label, with a counter out of 4 and spaces
 * stripped as the user types. Construction runs initView, which sets the layout and window
 * attributes and attaches both text watchers and the close button. Callers then use
 * applyInitialText to prefill the field and setListeners to wire the confirm button. show moves
 * focus into the field. Confirming with an emoji shows a toast and keeps the dialog open.
 * Otherwise the dialog closes and the trimmed text goes to the callback.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.utils.StringUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class VestSettingDialog(context: Context) : AppCompatDialog(context,R.style.inputDialog) {


    init {
        initView()
    }

    /**
     * Only the confirm button is wired here. Its views already exist because initView ran at
     * construction, so this can be called any time after that.
     */
    fun setListeners(
        confirm: (String) -> Unit = {},
        cancel: () -> Unit = {}
    ) {
        ViewClickUtils.throttleClick(findViewById<TextView>(id.confirmBtn)!!) {
            onConfirmClick(confirm, it)
        }
    }

    /**
     * The trimmed text is checked for emoji and then passed on. The dialog is dismissed before
     * confirm runs.
     */
    private fun onConfirmClick(confirm: (String) -> Unit, view: View) {
        if (StringUtils.containsEmoji(findViewById<EditText>(id.editVest)!!.text.toString().trim())) {
            ToastUtils.showShortText("不支持输入Emoji表情符号")
            return
        }
        dismiss()
        confirm(findViewById<EditText>(id.editVest)!!.text.toString().trim())
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Null or blank input only sets the hint and leaves the field's text alone. Longer input keeps
     * its first 4 characters untrimmed, so "abcdef" becomes "abcd". Shorter input is trimmed, so "
     * ab " becomes "ab". In both cases the cursor moves to the end. Exceptions are swallowed,
     * leaving the field as far as it got.
     */
    fun applyInitialText(initialText: String?) {
        if (initialText == null || initialText.isBlank())  {
            findViewById<EditText>(id.editVest)!!.hint = "点我设置房间队形"
        }else{
            try {
                // at most 4 characters are kept
                if (initialText.length > 4) {
                    findViewById<EditText>(id.editVest)!!.setText(initialText.substring(0, 4))
                    val content = findViewById<EditText>(id.editVest)!!.text.toString()
                    if (!TextUtils.isEmpty(content)) {
                        findViewById<EditText>(id.editVest)!!.setSelection(content.length)
                    }
                } else {
                    findViewById<EditText>(id.editVest)!!.setText(initialText.trim())
                    val content = findViewById<EditText>(id.editVest)!!.text.toString()
                    if (!TextUtils.isEmpty(content)) {
                        findViewById<EditText>(id.editVest)!!.setSelection(content.length)
                    }
                }
            } catch (e: Exception) {
            }
        }

    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        setContentView(R.layout.dialog_vest_settting)
        val attr = this.window?.attributes
        attr?.width = WindowManager.LayoutParams.MATCH_PARENT
        attr?.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        this.window?.attributes = attr
        this.window?.setGravity(Gravity.BOTTOM)
        // The counter counts trimmed characters. For example, "ab " shows "2/4".
        findViewById<EditText>(id.editVest)!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(id.charCount)!!.text = s.toString().trim().length.toString() + "/4"
            }

        } )
        findViewById<EditText>(id.editVest)!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // When any space appears, the text is rebuilt without spaces and written back. That
            // write fires the watchers again, but the new text holds no space, so it stops after
            // one pass. For example, typing a space after "ab" gives start = 2, and the field
            // returns to "ab" with the cursor at 2.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().contains(" ")) {
                    val parts = s.toString().split(" ");//这里是获取到输入框的内容，然后把输入框内容全部去掉空格，重新赋值给输入框
                    val newStr = StringBuffer()
                    for (element in parts) {
                        newStr.append(element);
                    }
                    findViewById<EditText>(id.editVest)!!.setText(newStr.toString());//【 重新赋值给输入框 】
                    findViewById<EditText>(id.editVest)!!.setSelection(start);
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        } )
        ViewClickUtils.throttleClick(findViewById<ImageView>(id.closeBtn)!!) {
            onCloseClick(
                it
            )
        }
    }

    /**
     * Focus is requested after super.show so the field is already attached. Combined with
     * SOFT_INPUT_STATE_ALWAYS_VISIBLE from initView, this opens the keyboard on the field.
     */
    override fun show() {
        super.show()
        findViewById<EditText>(id.editVest)?.isFocusable = true
        findViewById<EditText>(id.editVest)?.isFocusableInTouchMode = true
        findViewById<EditText>(id.editVest)?.requestFocus()
    }

}
