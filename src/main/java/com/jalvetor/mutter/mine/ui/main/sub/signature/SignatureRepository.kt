/*
 * Passes the sign-in list fetch and the sign commit straight through to ServiceApi, returning its
 * Flowables unchanged for SignatureViewModel to subscribe to.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean
import com.jalvetor.mutter.network.api.ServiceApi
import io.reactivex.Flowable

class SignatureRepository : ApiSource {

    fun getUserSignList(): Flowable<BaseResult<SignatureItemBean>> {
        return ServiceApi.fetchUserSignList()
    }

    /**
     * SignatureDialog reaches this only from sign with a signType other than 2; its callers pass 1
     * and 0.
     */
    fun commitSign(signType: Int, signPosition: Int): Flowable<BaseResult<SignatureCommitBean>> {
        return ServiceApi.commitUserSign(signType, signPosition)
    }

}
