/*
 * Gives the guard view model four network calls. Each one passes a user id straight to ServiceApi
 * and returns its Flowable of BaseResult unchanged; nothing is cached or transformed here.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.AccompanyTimesBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean
import com.jalvetor.mutter.network.api.ServiceApi
import io.reactivex.Flowable

/**
 * 守护模块的api 仓库
 */
class AccompanyRepository : ApiSource {

    fun getDaemonRank(uid: Int): Flowable<BaseResult<List<DaemonRankBean>>> {
        return ServiceApi.fetchDaemonRank(uid)
    }

    fun getAccompanyTimes(uid: Int): Flowable<BaseResult<AccompanyTimesBean>> {
        return ServiceApi.fetchIntegralTimes(uid)
    }

    fun getTodayRevenue(uid: Int): Flowable<BaseResult<List<TodayRevenueBean>>> {
        return ServiceApi.fetchTodayRevenue(uid)
    }

    /**
     * Unlike the three reads, this sends guard points to uid. Its reply has the same shape as
     * getAccompanyTimes, so callers can refresh the remaining count from it.
     */
    fun sendIntegral(uid: Int): Flowable<BaseResult<AccompanyTimesBean>> {
        return ServiceApi.sendIntegral(uid)
    }
}
