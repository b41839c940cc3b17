/*
 * Thin data source that hands back the service API's Flowable of a wrapped user-detail result; the
 * view model applies the threading and unwrapping.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.lightgift

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult

import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.UserDetailPerBean2
import com.jalvetor.mutter.network.api.ServiceApi

import io.reactivex.Flowable

class UserDetailRepository: ApiSource {
    /**
     * The Flowable is returned unsubscribed, so no request is made until the caller subscribes.
     */
    fun fetchUserDetail(userId: String): Flowable<BaseResult<UserDetailPerBean2>> {
        return ServiceApi.fetchUserDetailObservable(userId)
    }
}
