/*
 * Turns the repository's Flowables into LiveData for the dialog. Each call subscribes through the
 * base class's dataStreamFliter and returns a new MutableLiveData that receives only non-null
 * results.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature

import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean
import com.jalvetor.mutter.utils.ToastUtils

class SignatureViewModel(application: Application) : BaseViewModel<SignatureRepository>(application) {
    override fun getRepository(): SignatureRepository {
        return SignatureRepository()
    }

    fun getUserSignList(): MutableLiveData<SignatureItemBean> {
        val result = MutableLiveData<SignatureItemBean>()

        dataStreamFliter.subscribe(repository.getUserSignList(), {
            if (it != null) {
                result.value = it
            }
        }, {
            // On failure, the error's message is shown in a toast, which reads "null" when the
            // message is missing. The throwable is then posted to the base error LiveData, and the
            // returned LiveData never emits.
            ToastUtils.showShortFormatted(it.message.toString())
            error.value = it
        })
        return result
    }

    fun commitSign(signType: Int, signPosition: Int): MutableLiveData<SignatureCommitBean> {
        val result = MutableLiveData<SignatureCommitBean>()

        dataStreamFliter.subscribe(repository.commitSign(signType, signPosition), {
            if (it != null) {
                result.value = it
            }
        }, {
            ToastUtils.showShortFormatted(it.message.toString())
            error.value = it
        })
        return result
    }
}
