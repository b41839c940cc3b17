/*
 * Fetches the super-star rank through the repository and reports it on a new MutableLiveData per
 * call. A bean is posted as is, and a null or code-0 result is posted as the Int 1 that the
 * fragment shows as the empty row.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.superstar

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.decoratemyself.api.SuperStarRankRepository
import com.jalvetor.mutter.ui.home.bean.SuperStarRankIteamBean
import com.jalvetor.mutter.utils.ToastUtils

class SuperStarRankViewmodel(application: Application) :
    BaseViewModel<SuperStarRankRepository>(application) {

    override fun getRepository(): SuperStarRankRepository {
        return SuperStarRankRepository()
    }

    fun getRankLiveData(): MutableLiveData<Any> {
        val result: MutableLiveData<Any> = MutableLiveData<Any>()
        dataStreamFliter.subscribe(
            repository.getRank(), { value: SuperStarRankIteamBean? ->
                value?.let {
                    result.value = it
                } ?: let {
                    result.value = 1
                }

            }, { throwable ->
                if (throwable is ResultException) {
                    // A ResultException with code 0 counts as an empty rank. Other codes only show
                    // the message as a toast and post nothing to result.
                    if (throwable.code == 0) {
                        result.value = 1
                    } else {
                        ToastUtils.showShortText(throwable.message.toString())
                    }
                }

                // Every failure, of any type or code, is also passed to the error LiveData.
                error.value = throwable
            })
        return result
    }
}
