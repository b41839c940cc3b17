/*
 * Turns the repository's Flowables into LiveData for the guard page. Each method creates a new
 * MutableLiveData, subscribes the request through dataStreamFliter and returns the LiveData at
 * once, so the caller observes the later result. A successful null body becomes an empty list or a
 * new AccompanyTimesBean. Every failure is posted to the base error LiveData, and some methods
 * first emit an empty list or show a toast.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.AccompanyTimesBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean
import com.jalvetor.mutter.utils.ToastUtils

/**
 * 陪伴模块的数据管理类
 */
class AccompanyViewModel(application: Application) :
    BaseViewModel<AccompanyRepository>(application) {
    override fun getRepository(): AccompanyRepository {
        return AccompanyRepository()
    }

    fun getTodayRevenue(userId: Int): MutableLiveData<List<TodayRevenueBean>> {
        val todayRevenueLiveData = MutableLiveData<List<TodayRevenueBean>>()
        dataStreamFliter.subscribe(repository.getTodayRevenue(userId), {
            todayRevenueLiveData.value = it ?: arrayListOf()
        }, {
            // A ResultException with code 0 is treated as "no records": an empty list is emitted
            // so the page can still render, and the error is posted too.
            if (it is ResultException) {
                if(it.code==0){
                    todayRevenueLiveData.value = arrayListOf()
                }
            }
            error.value = it
        })
        return todayRevenueLiveData
    }

    fun getDaemonRank(userId: Int): MutableLiveData<List<DaemonRankBean>> {
        val rankLiveData = MutableLiveData<List<DaemonRankBean>>()
        dataStreamFliter.subscribe(repository.getDaemonRank(userId),
            {
                rankLiveData.value = it ?: arrayListOf()
            },
            {
                // Here code 0 gives an empty list, which the page shows as the empty rank view.
                // Any other ResultException has its message toasted.
                if (it is ResultException) {
                    if (it.code == 0) {
                        rankLiveData.value = arrayListOf()
                    } else {
                        ToastUtils.showShortFormatted(it.message.toString())
                    }
                }
                error.value = it
            })
        return rankLiveData
    }


    fun getAccompanyTimes(uid: Int): MutableLiveData<AccompanyTimesBean> {
        val lvAccompanyTimes = MutableLiveData<AccompanyTimesBean>()
        dataStreamFliter.subscribe(repository.getAccompanyTimes(uid), {
            lvAccompanyTimes.value = it ?: AccompanyTimesBean()
        }, {
            // On failure the returned LiveData emits nothing, so the guard bar keeps its initial
            // content.
            error.value = it
        })
        return lvAccompanyTimes
    }

    fun sendIntegral(uid: Int): MutableLiveData<AccompanyTimesBean> {
        val lvAccompanyTimes = MutableLiveData<AccompanyTimesBean>()
        dataStreamFliter.subscribe(repository.sendIntegral(uid), {
            lvAccompanyTimes.value = it ?: AccompanyTimesBean()
        }, {
            // Every failure is toasted here, not only a ResultException, before it is posted to
            // error.
            ToastUtils.showShortFormatted(it.message.toString())
            error.value = it
        })
        return lvAccompanyTimes
    }

}
