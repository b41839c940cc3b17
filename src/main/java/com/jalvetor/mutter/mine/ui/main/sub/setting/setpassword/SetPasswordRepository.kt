/*
 * Forwards the two secondary-password requests unchanged to ServiceApi. One request turns the
 * secondary password on or off. The other requests a verification code for a phone and yields a
 * LoginBean. Each returns a Flowable of BaseResult.
 */
package com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.ui.register.bean.LoginBean
import io.reactivex.Flowable

class SetPasswordRepository : ApiSource {

    /**
     * 开启关闭二级密码
     */
    fun addExtractPassword(
        passwordType: String,
        passwordOption: String,
        phone: String,
        useChannel: Int,
        addOrCancel: Int
    ): Flowable<BaseResult<String>> {
        // The arguments pass through in the same order. The dialog sends its mode as addOrCancel.
        return ServiceApi.addExtractPassword(
            passwordType,
            passwordOption,
            phone,
            useChannel,
            addOrCancel
        )
    }

    fun sendAuthCode(
        phone: String,
        useChannel: Int
    ): Flowable<BaseResult<LoginBean>> {
        return ServiceApi.requestBindMobileCode(phone, useChannel)
    }
}
