/*
 * Connects the certification screen to InputPersonalInfoRepository. requestAlipayCertify collects
 * the start-certification stream through dataStreamFliter into a fresh LiveData, while
 * queryCertifyResult and verifyInfo expose repository flows as LiveData. Failures of the start
 * request dismiss the shared loading dialog, toast server messages and are published on error.
 */
package com.jalvetor.mutter.mine.ui.main.sub.union

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.mine.ui.main.sub.union.bean.AlipayVerifyBean
import com.jalvetor.mutter.mine.ui.main.sub.union.bean.UserVerifyInfoBean
import com.jalvetor.mutter.utils.ToastUtils

class InputPersonalInfoViewModel(application: Application) :
    BaseViewModel<InputPersonalInfoRepository>(application) {

    /** 发起认证接口返回后，把认证信息交给页面 */
    private fun handleAlipayVerify(bean: AlipayVerifyBean?, mutableLiveData: MutableLiveData<AlipayVerifyBean>) {
        // A null result posts nothing, so the activity's startAlipayCertify is not called.
        if (bean != null) {
            mutableLiveData.value = bean
        }
    }

    private fun handleAlipayError(e: Throwable) {
        FullScreenLoadingDialog.getInstance(fragmentActivity).dismiss()
        // Only a ResultException with a non-zero code is toasted; any other throwable is just
        // forwarded to error.
        if (e is ResultException && e.code != 0) {
            ToastUtils.showShortFormatted(e.message.toString())
        }
        error.value = e
    }

    fun requestAlipayCertify(
        uid: Int,
        certName: String,
        certNo: String,
        returnUrl: String,
        bizCode: String,
        isUnionSubmit: Int?
    ): MutableLiveData<AlipayVerifyBean> {
        // A new LiveData is created per call, so each submit observes only its own response.
        val mutableLiveData = MutableLiveData<AlipayVerifyBean>()
        dataStreamFliter.collect(
            repository.requestAlipayVerify(uid, certName, certNo, returnUrl, bizCode, isUnionSubmit),
            { bean -> handleAlipayVerify(bean, mutableLiveData) },
            { e -> handleAlipayError(e) }
        )
        return mutableLiveData
    }

    fun queryCertifyResult(certifyId: String): LiveData<BaseBean<Any>?> {
        return repository.confirmAlipayVerify(certifyId).asLiveData()
    }

    /**
     * This is a getter, not a stored value, so each read builds a new LiveData from a fresh
     * repository flow.
     */
    val verifyInfo: LiveData<BaseBean<UserVerifyInfoBean>?>
        get() = repository.getUserVerifyInfo().asLiveData()

    override fun getRepository(): InputPersonalInfoRepository {
        return InputPersonalInfoRepository()
    }

}
