/*
 * Passes four ServiceApi calls through for the tactic list: list configs, delete one, change
 * accost status and read the accost count.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo
import com.jalvetor.mutter.network.api.ServiceApi
import io.reactivex.Flowable

class TacticListRepository : ApiSource {

    fun getTacticList(): Flowable<BaseResult<List<DataInfo>>> {
        return ServiceApi.fetchConfigs()
    }

    fun deleteTactic(id: Int): Flowable<BaseResult<String>> {
        return ServiceApi.deleteConfig(id)
    }

    /**
     * ServiceApi takes status before id, so the order is swapped relative to this method's
     * parameters.
     */
    fun updateAccostStatus(id: Int, status: Int): Flowable<BaseResult<Any>> {
        return ServiceApi.updateAccostStatus(status, id)
    }

    fun getUserAccostTimes(): Flowable<BaseResult<Int>> {
        return ServiceApi.fetchAccostTimes()
    }
}
