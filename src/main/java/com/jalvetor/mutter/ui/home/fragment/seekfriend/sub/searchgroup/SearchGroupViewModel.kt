/*
 * Runs clan searches for SearchGroupActivity. Each call subscribes the repository's Flowable
 * through dataStreamFliter and returns a fresh MutableLiveData, which receives the clan list on
 * success. On failure, a ResultException with code 0 posts an empty list, and other
 * ResultExceptions with a message show a toast. Every error is also stored in the view model's
 * error LiveData.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanInfoBean
import com.jalvetor.mutter.utils.ToastUtils

class SearchGroupViewModel(application: Application) :
    BaseViewModel<SearchClanRepository>(application) {
    override fun getRepository(): SearchClanRepository {
        return SearchClanRepository()
    }

    /**
     * A new LiveData per call means results of different searches never mix in one holder.
     */
    fun searchClan(clanIdOrName: String): MutableLiveData<List<SearchClanBean>> {
        val data = MutableLiveData<List<SearchClanBean>>()
        dataStreamFliter.subscribe(
            repository.searchClan(clanIdOrName),
            { postClanInfo(data, it) },
            { postError(data, this, it) })
        return data
    }

    companion object {
        private fun postClanInfo(
            info: MutableLiveData<List<SearchClanBean>>,
            bean: SearchClanInfoBean?
        ) {
            bean?.run {
                // A null bean posts nothing. clanInfoList is passed through as is, and the
                // activity treats null like an empty list.
                info.value = clanInfoList
            }
        }

        private fun postError(
            info: MutableLiveData<List<SearchClanBean>>,
            viewModel: SearchGroupViewModel,
            throwable: Throwable
        ) {
            if (throwable is ResultException) {
                if (throwable.code == 0) {
                    // Code 0 is turned into an empty result, so the screen shows its empty state
                    // instead of waiting.
                    info.value = arrayListOf()
                } else if(!TextUtils.isEmpty(throwable.message)){
                    ToastUtils.showShortText(throwable.message.toString())
                }
            }
            // value is set directly rather than posted, which LiveData only permits on the main
            // thread, so these callbacks depend on dataStreamFliter delivering there.
            viewModel.error.value = throwable
        }
    }

}
