/*
 * Wraps the network calls behind identity verification: starting a verification, confirming a
 * certify ID and reading the stored verify info. The two Flow methods send their request only when
 * collected, resend it on every collection, and emit one value. The start call hands back the Rx
 * Flowable from ServiceApi unchanged.
 */
package com.jalvetor.mutter.mine.ui.main.sub.union

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.mine.ui.main.sub.union.bean.AlipayVerifyBean
import com.jalvetor.mutter.mine.ui.main.sub.union.bean.UserVerifyInfoBean
import io.reactivex.Flowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Requests used by the personal identity verification screen.
 * Failed requests are emitted as null.
 */
class InputPersonalInfoRepository : ApiSource {


    /**
     * Resolved once per repository instance, while the verify-info URL is looked up on each call.
     */
    private val url = UrlUtils.getUrl("confirm_alipay_verify")

    public fun confirmAlipayVerify(certifyId: String): Flow<BaseBean<Any>?> {
        return flow {
            runCatching {
                val mapApiService = HttpManager.getInstance().mapApiService
                mapApiService.postCertifyId(url, certifyId)
            }.onSuccess {
                // emit runs outside runCatching, so an exception thrown by the collector is not
                // turned into a null emission.
                emit(it)
            }.onFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * No failure-to-null mapping is added here, unlike the Flow methods.
     */
    fun requestAlipayVerify(
        userId: Int,
        certName: String,
        certNo: String,
        returnUrl: String,
        bizCode: String,
        from: Int?
    ): Flowable<BaseResult<AlipayVerifyBean>> {

        return ServiceApi.fetchAlipayVerify(
            userId, certName,certNo,
            returnUrl, bizCode, from
        )
    }

    public fun getUserVerifyInfo() : Flow<BaseBean<UserVerifyInfoBean>?> {
        // Without flowOn, the request runs in the collector's coroutine context.
        return flow {
            runCatching {
                val mapApiService = HttpManager.getInstance().mapApiService
                mapApiService.fetchUserVerifyInfo(UrlUtils.getUrl("get_user_verify_info_second"))
            }.onSuccess {
                emit(it)
            }.onFailure {
                emit(null)
            }
        }
    }


}
