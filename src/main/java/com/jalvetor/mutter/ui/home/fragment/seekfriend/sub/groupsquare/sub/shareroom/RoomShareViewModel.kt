/*
 * Turns a clan invite into a fresh LiveData per call. dataStreamFliter subscribes to the
 * repository's Flowable. Success stores the result's string form. Failure may store an empty
 * string or show a toast, and it always sets the shared error LiveData.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.utils.ToastUtils

class RoomShareViewModel(application: Application) : BaseViewModel<RoomShareRepository>(application) {

    /**
     * 分享邀请
     */
    fun shareToUser(type : Int,extern : String, roomNumber: Int, toUid: Int): MutableLiveData<Any> {
        // A new LiveData per call means each caller observes only its own request's outcome.
        val data = MutableLiveData<Any>()
        dataStreamFliter.subscribe(repository.invite(type,extern,roomNumber,toUid), {
            postResult(data, it)
        }, {
            postError(data, it)
        })
        return data
    }

    private fun postResult(info: MutableLiveData<Any>, model: Any?) {
        // A null result becomes an empty string.
        info.value = (model?: "").toString()
    }

    private fun postError(info: MutableLiveData<Any>, e: Throwable) {
        if (e is ResultException) {
            // Only code 0 writes to data, so the caller's observer fires for that error; e.g. code
            // 500 leaves data unset.
            if (e.code == 0) {
                info.value = ""
            }
            // The message is preferred. A null message with a non-zero code shows the code
            // instead, and code 0 with no message shows nothing.
            if (e.message != null) {
                e.message?.let { ToastUtils.showShortText(it) }
            } else {
                if (e.code != 0) {
                    ToastUtils.showShortText("请求失败，code" + e.code)
                }
            }
        }
        // Any other throwable reaches only this error LiveData.
        error.value = e
    }

    override fun getRepository() = RoomShareRepository()

}
