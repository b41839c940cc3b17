/*
 * Bottom-anchored input dialog where the signed-in user edits a short welcome text, with a live
 * "n/15" length counter and an input filter that strips line breaks. Construction first gets the
 * activity-scoped view model, then inflates the layout and wires the views, and prefills the field
 * with the cached user's current welcome text. Submitting rejects emoji, sends the text through
 * the view model and closes the dialog at once. The result arrives later in onWelcomeSaved, which
 * reads the text kept in pendingDesc and copies it into the cached user on success.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.ui.room.viewmodel.SettingWelcomeViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.StringUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

// 设置进场欢迎
class SettingWelcomeDialog(private val activity: FragmentActivity) :
    AppCompatDialog(activity, R.style.inputDialog) {
    /**
     * Obtained from the activity's ViewModelProvider in initViewModel, so every dialog built on
     * the same activity shares one instance.
     */
    lateinit var settingWelcomeViewModel: SettingWelcomeViewModel
    /**
     * Text sent by the last submit, kept so onWelcomeSaved can copy it into the cached user after
     * the dialog is gone.
     */
    private var pendingDesc: String = ""

    init {
        initViewModel()
        // The layout must be set before setupViews, whose findViewById calls would otherwise
        // return null and fail on the non-null assertions.
        setContentView(R.layout.dialog_setting_welcome)
        setupViews()
    }
    private fun onCancelClicked(v: View?) {
        dismiss()
    }

    // 过滤换行的函数
    private fun filterNewlines(
        source: CharSequence,
        start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        // Only the inserted range is examined and returned without any "\n", so pasting "ab\ncd"
        // inserts "abcd"; dest and its range are ignored, and the returned text replaces what was
        // typed.
        val input = source.subSequence(start, end).toString()
        return input.replace("\n", "")
    }
    private fun onSubmitClicked(v: View?) {
        // Concatenating with "" turns the Editable into a String snapshot.
        pendingDesc = "" + findViewById<EditText>(R.id.et)!!.text
        if (StringUtils.containsEmoji(pendingDesc)) {
            ToastUtils.showShortText("不支持输入Emoji表情符号")
            return
        }
        // The LiveData is observed with the activity as owner, so the result is still delivered
        // after the dismiss on the next line closes this dialog.
        settingWelcomeViewModel.sendWelcome(pendingDesc).observe(activity,
            Observer<BaseBean<*>> { bean: BaseBean<*> -> this.onWelcomeSaved(bean) })
        dismiss()
    }

    private fun onWelcomeSaved(bean: BaseBean<*>) {
        if (bean.requestSuccess()) {
            ToastUtils.showShortText("成功")
            // Only the cached user object is updated here, so the next opening of this dialog
            // prefills the new text.
            if (UserSessionManager.instance.getUser() != null) {
                UserSessionManager.instance.getUser()?.welcomeDesc = pendingDesc
            }
        } else if (!TextUtils.isEmpty(bean.retMsg)) {
            ToastUtils.showShortText(bean.retMsg)
        } else {
            ToastUtils.showShortText(AppUtils.getString2(R.string.network_error))
        }
    }

    fun setupViews() {
        val window = getWindow()
        if (window != null) {
            // Full width, content height, bottom gravity and an always-visible soft input mode
            // place the dialog at the bottom of the screen with the keyboard shown.
            val layoutParams = window.getAttributes()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            window.setAttributes(layoutParams)
            window.setGravity(Gravity.BOTTOM)
        }
        val editText = findViewById<EditText>(R.id.et)!!
        // The watcher is added before the prefill below, so setting the saved text already updates
        // the counter; the count is the plain string length, e.g. "hello" shows "5/15".
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.charCount)!!.setText(s.toString().length.toString() + "/15")
            }
        })

        // 创建InputFilter实例
        val newlineFilter = InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
            this.filterNewlines(source, start, end, dest, dstart, dend)
        }

        // 将新的过滤器添加到EditText的过滤器数组中
        if (findViewById<EditText>(R.id.et)!!.getFilters() != null && findViewById<EditText>(R.id.et)!!.getFilters().isNotEmpty()) {
            findViewById<EditText>(R.id.et)!!
                .setFilters(arrayOf<InputFilter>(findViewById<EditText>(R.id.et)!!.getFilters()[0], newlineFilter))
        }

        findViewById<TextView>(R.id.tv)!!.setText("@玩家")
        if (UserSessionManager.instance.getUser() != null && !TextUtils.isEmpty(
                UserSessionManager.instance.getUser()?.welcomeDesc
            )
        ) {
            findViewById<EditText>(R.id.et)!!.setText(UserSessionManager.instance.getUser()?.welcomeDesc)
            // Puts the cursor after the prefilled text.
            findViewById<EditText>(R.id.et)!!.setSelection(findViewById<EditText>(R.id.et)!!.getText().toString().length)
        }

        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tv_ok)!!) { o ->
            this.onSubmitClicked(
                o
            )
        }
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.tv_cancel)!!) { o ->
            this.onCancelClicked(
                o
            )
        }
    }

    override fun show() {
        super.show()
        // Runs after super.show so the view is attached, then moves input focus to the text field.
        val editText = findViewById<EditText?>(R.id.et)
        if (editText != null) {
            editText.setFocusable(true)
        }
        if (editText != null) {
            editText.setFocusableInTouchMode(true)
        }
        if (editText != null) {
            editText.requestFocus()
        }
    }

    fun initViewModel() {
        // ViewModelProvider keyed on the activity returns the existing instance when there is one,
        // so it outlives this dialog and configuration changes of the activity.
        settingWelcomeViewModel = ViewModelProvider(activity).get<SettingWelcomeViewModel>(
            SettingWelcomeViewModel::class.java
        )
    }
}
