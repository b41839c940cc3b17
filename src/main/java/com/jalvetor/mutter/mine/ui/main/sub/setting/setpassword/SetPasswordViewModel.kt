/*
 * Runs the repository's two requests through dataStreamFliter and gives each caller a new
 * MutableLiveData for that call only. The dialog calls initFliterAttribute on this view model
 * before making any request. Every failure goes to the shared error LiveData. An auth-code reply
 * that is null or a ResultException with code 0 becomes a LoginBean whose useChannel is -999. The
 * dialog takes that as the sign to send the code through SmsHelper instead.
 */
package com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.register.bean.LoginBean
import com.jalvetor.mutter.utils.ToastUtils

class SetPasswordViewModel(application: Application) :
    BaseViewModel<SetPasswordRepository>(application) {
    override fun getRepository(): SetPasswordRepository {
        return SetPasswordRepository()
    }


    fun requestExtractPassword(
        passwordType: String,
        password: String,
        phone: String,
        smsType: Int,
        operation: Int
    ): MutableLiveData<String> {
        val info = MutableLiveData<String>()
        // On success the LiveData gets a value. On failure only error is set, so observers of info
        // see nothing.
        dataStreamFliter.subscribe(repository.addExtractPassword(passwordType, password, phone, smsType, operation),
            { message: String? ->
                postNullableString(info, message)
            },
            { e: Throwable -> postError(this, e) }
        )
        return info
    }

    fun requestAuthCode(phone: String, type: Int): MutableLiveData<LoginBean> {
        val info = MutableLiveData<LoginBean>()
        // Success and a code-0 ResultException both put a value on info. Any other failure only
        // toasts or sets error.
        dataStreamFliter.subscribe(repository.sendAuthCode(phone, type),
            { bean: LoginBean? ->
                postLoginBean(info, bean)
            },
            { e: Throwable ->
                handleLoginError(info, this, e)
            }
        )
        return info
    }

    companion object {
        private fun postNullableString(info: MutableLiveData<String>, message: String?) {
            ToastUtils.showShortText(message.toString())
            // A null message becomes an empty string, so the observer still fires and receives a
            // non-null value.
            info.value = message ?: ""
        }

        private fun postError(owner: SetPasswordViewModel, e: Throwable) {
            ToastUtils.showShortText(e.message.toString())
            owner.error.value = e
        }

        private fun postLoginBean(info: MutableLiveData<LoginBean>, bean: LoginBean?) {
            // A null bean is replaced by a LoginBean with useChannel -999. This is the same marker
            // handleLoginError uses for code 0, so the dialog's observer takes one path for both.
            var loginBean = bean
            if (loginBean == null) {
                loginBean = LoginBean()
                loginBean.useChannel = -999
            }
            info.value = loginBean
        }

        private fun handleLoginError(
            info: MutableLiveData<LoginBean>,
            owner: SetPasswordViewModel,
            e: Throwable
        ) {
            // Only a ResultException with code 0 posts a value. Other codes show their message in
            // a toast, and any other Throwable gets no toast at all.
            if (e is ResultException) {
                if (e.code == 0) {
                    val loginBean = LoginBean()
                    loginBean.useChannel = -999
                    info.value = loginBean
                } else {
                    ToastUtils.showShortText(e.message.toString())
                }

            }
            // error is set for every failure, including the code-0 case that also posts the marker
            // bean.
            owner.error.value = e
        }
    }
}
