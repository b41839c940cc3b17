/*
 * Passes calls to ServiceApi to fetch accost logs grouped as TacticMessageListInfo, delete logs
 * and read the accost count. The caller subscribes to the returned Flowables.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageListInfo
import com.jalvetor.mutter.network.api.ServiceApi
import io.reactivex.Flowable

class TacticMessageRepository : ApiSource {

    fun getAccostLogs(): Flowable<BaseResult<TacticMessageListInfo>> {
        return ServiceApi.fetchAccostLogs()
    }

    /**
     * Takes all ids as one string.
     */
    fun deleteAccostLogs(ids: String): Flowable<BaseResult<Any>> {
        return ServiceApi.deleteAccostLogs(ids)
    }

    fun getUserAccostTimes(): Flowable<BaseResult<Int>> {
        return ServiceApi.fetchAccostTimes()
    }
}
