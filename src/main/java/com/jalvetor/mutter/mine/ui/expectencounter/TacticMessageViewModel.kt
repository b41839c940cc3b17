/*
 * Exposes three server calls for the accost log screen: delete by an id string, load the list, and
 * load today's count. Each call returns a new LiveData that dataStreamFliter fills asynchronously,
 * so callers must observe it. Every failure posts the throwable to the shared error LiveData.
 * Delete and list failures also post null so their observers still fire, while a count failure
 * posts nothing.
 */
package com.jalvetor.mutter.mine.ui.expectencounter

import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageListInfo
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.TacticMessageRepository

class TacticMessageViewModel(application: Application) : BaseViewModel<TacticMessageRepository>(application) {
    override fun getRepository(): TacticMessageRepository {
        return TacticMessageRepository()
    }

    /**
     * The ids string goes to deleteAccostLogs unchanged. Both a single row id and "0" pass through
     * here.
     */
    fun deleteTactics(ids: String): MutableLiveData<Any?> {
        val info: MutableLiveData<Any?> = MutableLiveData()
        dataStreamFliter.subscribe(repository.deleteAccostLogs(ids), { data ->
            postDeleteResult(info, data)
        }, {
            onDeleteFailed(this, info, it)
        })

        return info
    }



    fun loadTacticList(): MutableLiveData<TacticMessageListInfo?> {
        val info: MutableLiveData<TacticMessageListInfo?> = MutableLiveData()
        dataStreamFliter.subscribe(repository.getAccostLogs(), { data ->
            postTacticList(info, data)
        }, {
            onTacticListFailed(this, info, it)
        })
        return info
    }

    fun loadTodayCount(): MutableLiveData<Int?> {
        val info: MutableLiveData<Int?> = MutableLiveData()
        dataStreamFliter.subscribe(repository.getUserAccostTimes(), { data ->
            postTodayCount(info, data)
        }, {
            // No null is posted on failure, so a count observer never fires in that case.
            onCountLoadFailed(this, it)
        })
        return info
    }


    @Throws(Exception::class)
    private fun postDeleteResult(info: MutableLiveData<Any?>, data: Any?) {
        info.value = data
    }

    @Throws(Exception::class)
    private fun onDeleteFailed(that: TacticMessageViewModel, info: MutableLiveData<Any?>, throwable: Throwable) {
        that.error.value = throwable
        // Posting null, rather than leaving the LiveData empty, lets callers react to a failed
        // delete, for example by reloading.
        info.value = null
    }



    @Throws(Exception::class)
    private fun postTacticList(info: MutableLiveData<TacticMessageListInfo?>, data: TacticMessageListInfo?) {
        info.value = data
    }

    @Throws(Exception::class)
    private fun onTacticListFailed(that: TacticMessageViewModel, info: MutableLiveData<TacticMessageListInfo?>, throwable: Throwable) {
        that.error.value = throwable
        info.value = null
    }



    @Throws(Exception::class)
    private fun postTodayCount(info: MutableLiveData<Int?>, data: Int?) {
        info.value = data
    }

    @Throws(Exception::class)
    private fun onCountLoadFailed(that: TacticMessageViewModel, throwable: Throwable) {
        that.error.value = throwable
    }

}
