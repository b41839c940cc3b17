/*
 * Edits the user's nickname. initData fills the field from route data, and a text watcher toggles
 * the toolbar save item and the clear button. The save item sends the name, with line breaks
 * removed, to UserInfoPresenter through showTitle. The presenter answers through the DialogView
 * callbacks: hideDialog shows the upload toast and leaves, and showDialogText shows an error. Both
 * dismiss the loading dialog that onSaveClick showed.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.personalcenter.contract.DialogView
import com.jalvetor.mutter.personalcenter.contract.StringActionView
import com.jalvetor.mutter.personalcenter.contract.ViewHelper
import com.jalvetor.mutter.personalcenter.presenter.UserInfoPresenter
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_edit_name_lay.*

/**
 * 编辑昵称
 */
class EditNamePerActivity : BaseActivity(), DialogView, Consumer<View> {
    private var newName: String? = null
    // Name passed in by the caller under the route key DATA_USER_NAME. It stays null when there is
    // no route data.
    private var originalName: String? = null
    private var presenter: StringActionView? = null

    override fun getLayoutId() = R.layout.activity_edit_name_lay

    private fun onSaveClick(v: View?) {
        newName = name.text.toString()
        // Line breaks are stripped before the empty check, so input made only of newlines is
        // rejected.
        newName = newName?.replace("\n", "")
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.showShortFormatted("请输入内容")
            return
        }
        FullScreenLoadingDialog.getInstance(this).show()
        presenter?.showTitle(newName)
    }

    override fun hideDialog() {
        FullScreenLoadingDialog.getInstance(this).dismiss()
        ToastUtils.showShortRes(R.string.user_name_already_upload_verify_s)
        onBackPressed()
    }

    override fun initData(bundle: Bundle?) {
        setStatusBarStyle(104)
        // Must be set before any save, because onSaveClick skips the call without notice while
        // presenter is null.
        presenter = UserInfoPresenter(this)
        name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // An empty field disables save and hides clear; any text enables save and shows
                // clear.
                if (s.toString().isEmpty()) {
                    id_toolbar_id.setMenuEnable(false)
                    clear.visibility = View.GONE
                    return
                } else {
                    clear.visibility = View.VISIBLE
                }
                id_toolbar_id.setMenuEnable(true)
            }
        })
        if (router != null && router.routeData != null) {
            originalName = router.routeData.getString("DATA_USER_NAME")
        }
        name.setText(originalName)
        try {
            // Places the cursor after the prefilled name, or at 0 when there is none.
            name.setSelection(if (TextUtils.isEmpty(originalName)) 0 else originalName!!.length)
        } catch (expected: IndexOutOfBoundsException) {
            // ignore
        }
        ViewClickUtils.throttleClick(clear, this)
    }

    override fun toolBarSetting(toolBar: BaseToolBar) {
        toolBar.setMenuText(getString(R.string.save_s)) { v -> onSaveClick(v) }
        toolBar.setMenuColor(R.color.color_242626)
    }

    override fun showDialogText(code: Int, text: String?) {
        FullScreenLoadingDialog.getInstance(this).dismiss()
        // Status 20009 gets its own message. Otherwise the server text is shown, or a generic
        // message with the code when that text is empty.
        if (code == 20009) {
            ToastUtils.showShortRes(R.string.modify_nickname_contain_key)
        } else if (TextUtils.isEmpty(text)) {
            ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), code))
        } else {
            ToastUtils.showShortFormatted(text)
        }
    }

    override fun accept(v: View) {
        if (v.id == R.id.clear) {
            // Emptying the field runs the watcher again, which disables save and hides this
            // button.
            name.setText("")
        }
    }

    override fun showDialog() {
        ViewHelper.bindView(this)
    }

    companion object
}
