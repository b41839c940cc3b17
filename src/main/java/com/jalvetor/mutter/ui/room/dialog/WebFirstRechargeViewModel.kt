/*
 * Provides the pop-up check for the web recharge dialog. getPopUpInfo asks the repository from
 * getRepository for the pop-up data of a given type and returns a LiveData that receives the
 * result. A failure with a non-zero code is shown as a toast, and every failure is passed to the
 * shared error LiveData.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.SwindlePopUpBean
import com.jalvetor.mutter.utils.ToastUtils

/**
 * 首充web弹窗
 */
class WebFirstRechargeViewModel(application: Application) : BaseViewModel<SwindlePopUpRequester>(application) {

    /**
     * Skips null results, so observers never receive null.
     */
    private fun setSwindleInfo(swindleInfo: MutableLiveData<SwindlePopUpBean>, data: SwindlePopUpBean?) {
        if (data != null) {
            swindleInfo.value = data
        }
    }

    override fun getRepository(): SwindlePopUpRequester {
        return SwindlePopUpRequester();
    }

    fun getPopUpInfo(type: Int): MutableLiveData<SwindlePopUpBean> {
        // A new LiveData is made for each call, so earlier observers are not notified again.
        val activatedData = MutableLiveData<SwindlePopUpBean>()
        dataStreamFliter.subscribe((repository).requestSwindlePopUp(type),
            {
                setSwindleInfo(activatedData, it)
            },
            { error ->
                if (error is ResultException) {
                    if (error.code != 0) {
                        ToastUtils.showShortFormatted(error.message.toString())
                    }
                }
                this.error.value = error
            })
        return activatedData;
    }
}
