/*
 * Wraps three repository calls in LiveData for the tarot screen. Each public method creates a
 * fresh MutableLiveData, subscribes the repository stream through dataStreamFliter, and returns
 * the LiveData before any result arrives. Success handlers write to that LiveData, and failure
 * handlers write the throwable to the inherited error LiveData.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail
import com.jalvetor.mutter.utils.ToastUtils

class TarotViewModel(application: Application) :
    BaseViewModel<TarotRepository>(application) {

    fun loadUserDetails(): MutableLiveData<List<TarotUserDetail>> =
        MutableLiveData<List<TarotUserDetail>>().also {
            dataStreamFliter.subscribe(repository.getTarots(), { list -> postTarotUsers(it, list) }) { e ->
                handleUserError(this, e)
            }
        }

    /**
     * A null list is dropped, so observers get no update at all rather than an empty list. The
     * write uses value, which LiveData only allows on the main thread.
     */
    private fun postTarotUsers(info: MutableLiveData<List<TarotUserDetail>>, list: List<TarotUserDetail>?) {
        if (list != null) {
            info.value = list
        }
    }

    private fun handleUserError(viewModel: TarotViewModel, e: Throwable) {
        ToastUtils.showShortFormatted(e.message.toString())
        viewModel.error.value = e
    }

    fun modifyTarotCard(id: Int, status: Int): MutableLiveData<Any> =
        MutableLiveData<Any>().also {
            dataStreamFliter.subscribe(repository.modifyTarotCard(id, status), { result -> setValueOrEmpty(it, result) }) { e ->
                handleResultError(it, this, e)
            }
        }

    /**
     * A null result becomes an empty string, so observers still fire on success.
     */
    private fun setValueOrEmpty(info: MutableLiveData<Any>, value: Any?) {
        if (value != null) info.value = value else info.value = ""
    }

    /**
     * A ResultException with code 0 counts as success: it posts an empty string and shows no
     * toast. Other ResultException codes show their message, and any other throwable gets no
     * toast. Every failure, code 0 included, still reaches error.
     */
    private fun handleResultError(info: MutableLiveData<Any>, viewModel: TarotViewModel, e: Throwable) {
        if (e is ResultException) {
            if (e.code == 0) info.value = "" else ToastUtils.showShortFormatted(e.message.toString())
        }
        viewModel.error.value = e
    }

    fun loadDetailList(): MutableLiveData<List<TarotUserDetail>> =
        MutableLiveData<List<TarotUserDetail>>().also {
            dataStreamFliter.subscribe(repository.reloadTarots(), { list -> postDetailList(it, list) }) { e ->
                handleDetailError(this, e)
            }
        }

    private fun postDetailList(info: MutableLiveData<List<TarotUserDetail>>, list: List<TarotUserDetail>?) {
        if (list != null) {
            info.value = list
        }
    }

    private fun handleDetailError(viewModel: TarotViewModel, e: Throwable) {
        ToastUtils.showShortFormatted(e.message.toString())
        viewModel.error.value = e
    }

    override fun getRepository(): TarotRepository = TarotRepository()
}
