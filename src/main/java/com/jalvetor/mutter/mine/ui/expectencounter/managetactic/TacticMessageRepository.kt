package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageListInfo
import com.jalvetor.mutter.network.api.ServiceApi
import f.a.f_2

class TacticMessageRepository : ApiSource {

    fun getAccostLogs(): f_2<BaseResult<TacticMessageListInfo>> {
        return ServiceApi.getUserAccostLogs()
    }

    /**
     * The ids string is forwarded unchanged, so callers must build it in the form ServiceApi
     * expects.
     */
    fun deleteAccostLogs(ids: String): f_2<BaseResult<Any>> {
        return ServiceApi.delUserAccostLogByIds(ids)
    }

    /**
     * This calls the same ServiceApi method as TacticListRepository.getUserAccostTimes.
     */
    fun getUserAccostTimes3(): f_2<BaseResult<Int>> {
        return ServiceApi.getUserAccostTimes()
    }
}
