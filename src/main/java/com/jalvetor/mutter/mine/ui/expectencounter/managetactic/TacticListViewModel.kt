/*
 * Turns each TacticListRepository Flowable into a new MutableLiveData per call, subscribing
 * through the base class's dataStreamFliter. Every method also forwards its error to the base
 * class's error LiveData, so a screen can react to failures in one place.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo
import com.jalvetor.mutter.utils.ToastUtils

class TacticListViewModel(application: Application) :
    BaseViewModel<TacticListRepository>(application) {

    fun getTacticList(): MutableLiveData<List<DataInfo>> {
        val getTacticDetailResult = MutableLiveData<List<DataInfo>>()
        dataStreamFliter.subscribe(repository.getTacticList(), {
            // A null list from the server becomes an empty ArrayList, so observers never get null
            // on success.
            getTacticDetailResult.value = it ?: ArrayList()
        }, {
            error.value = it
        })
        return getTacticDetailResult
    }

    override fun getRepository(): TacticListRepository {
        return TacticListRepository()
    }

    fun deleteTactic(id: Int): MutableLiveData<String> {
        val result = MutableLiveData<String>()
        dataStreamFliter.subscribe(repository.deleteTactic(id), {
            result.value = it
        }, {
            // Code 0 counts as success with empty data, and other ResultException codes show the
            // server message as a toast. In both cases the error is still forwarded below.
            if (it is ResultException) {
                if (it.code == 0) {
                    result.value = ""
                } else {
                    ToastUtils.showShortFormatted(it.message.toString())
                }
            }
            error.value = it
        })
        return result
    }

    fun updateAccostStatus(id: Int, status: Int): MutableLiveData<Any> {
        val result = MutableLiveData<Any>()
        dataStreamFliter.subscribe(repository.updateAccostStatus(id, status), {
            result.value = it
        }, {
            // This follows the same code-0 rule as deleteTactic, but shows no toast.
            if (it is ResultException) {
                if (it.code == 0) {
                    result.value = ""
                }
            }
            error.value = it
        })
        return result
    }

    fun getUserAccostTimes(): MutableLiveData<Int> {
        val result = MutableLiveData<Int>()
        dataStreamFliter.subscribe(repository.getUserAccostTimes(), {
            result.value = it
        }, {
            error.value = it
        })
        return result
    }
}
