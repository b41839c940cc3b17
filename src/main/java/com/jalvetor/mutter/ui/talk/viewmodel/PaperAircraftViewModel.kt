/*
 * Wraps the paper-aircraft and matching network calls for the UI, giving each screen action its
 * own LiveData. Every method builds a cold flow that calls the shared API service with a URL from
 * UrlUtils.getUrl and runs upstream on Dispatchers.IO. The request starts only when the returned
 * LiveData gets an active observer, and each call returns a new LiveData, so calling again sends a
 * new request. Failures are handled in one of two ways: a catch that emits a fallback error bean,
 * or the suspendOnSuccess/suspendOnInValid result wrappers. No state is shared between the
 * methods.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftContentBean
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftDataChatListBean
import com.jalvetor.mutter.ui.talk.bean.PaperAircraftInfoBean
import com.jalvetor.mutter.utils.showToast
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PaperAircraftViewModel : ViewModel() {
    /**
     * Sends status, limitSex and limitFreeSpeak as strings, while type is passed through as an
     * Int.
     */
    fun sendPaperAircraft(
        msg: String,
        status: Int,
        limitSex: Int,
        limitFreeSpeak: Int,
        type: Int
    ): LiveData<BaseBean<PaperAircraftInfoBean>> {
        return flow {
            emit(
                HttpManager.getInstance().mapApiService.postPaperAircraftMsg(
                    UrlUtils.getUrl("drift_launch_add"), msg, status.toString(), limitSex.toString(),
                    limitFreeSpeak.toString(),type)
            )
        }.catch {
            // Replaces any upstream exception with an error bean (code -9, empty message), so the
            // observer gets a BaseBean instead of a failed flow. The same fallback is used in the
            // other catch blocks.
            emit(ReturnInfo.error(-9, ""))
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun getTopTipPaperAircraft(
        page: Int,
        pageSize: Int,
        seekDriftKey: String
    ): LiveData<BaseBean<PaperAircraftDataChatListBean>> {
        return flow {
            emit(
                HttpManager.getInstance().mapApiService.fetchPaperAircraftSeek(
                    UrlUtils.getUrl(
                        "drift_seek"
                    ), page, pageSize, seekDriftKey
                )
            )
        }.catch {
            emit(ReturnInfo.error(-9, ""))
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Uses the same "drift_seek" URL key as getTopTipPaperAircraft, but through a different
     * service call that sends type as a string and takes no page size or seek key.
     */
    fun pickPaperAircraft(type: Int, page: Int): LiveData<BaseBean<PaperAircraftDataChatListBean>> {
        return flow {
            emit(
                HttpManager.getInstance().mapApiService.fetchPaperAircraftChatList(
                    UrlUtils.getUrl(
                        "drift_seek"
                    ), type.toString(), page
                )
            )
        }.catch {
            emit(ReturnInfo.error(-9, ""))
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * The result is nullable: a valid response emits its data, and an invalid one emits null so
     * the observer can tell that it failed.
     */
    fun userPaperAircraftState(status: Int, type: Int): LiveData<BaseBean<Any>?> {
        return flow<BaseBean<Any>?> {
            HttpManager.getInstance().mapApiService.postUserState(
                UrlUtils.getUrl("user_drift_state"), status.toString(), type.toString()
            ).suspendOnSuccess {
                emit(data)
            }.suspendOnInValid {
                // Shows a toast only when the exception has a message, and emits null either way.
                exception.message?.let {
                    it.showToast()
                }
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun getListPaperAircraftContent(): LiveData<BaseBean<List<PaperAircraftContentBean>>> {
        return flow<BaseBean<List<PaperAircraftContentBean>>> {
            HttpManager.getInstance().mapApiService.fetchPaperAircraftContents(
                UrlUtils.getUrl(
                    "list_drift_content"
                )
            ).suspendOnSuccess {
                emit(data)
            }.suspendOnInValid {
                // An invalid result emits nothing here, so observers never get a value for that
                // request. The same holds for getUserPaperAircraftInfo.
                exception.message?.let {
                    it.showToast()
                }
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun getUserPaperAircraftInfo(): LiveData<BaseBean<PaperAircraftInfoBean>> {
        return flow<BaseBean<PaperAircraftInfoBean>> {
            HttpManager.getInstance().mapApiService.fetchPaperAircraftInfo(
                UrlUtils.getUrl(
                    "user_drift_info"
                )
            ).suspendOnSuccess {
                emit(data)
            }.suspendOnInValid {
                exception.message?.let {
                    it.showToast()
                }
            }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Calls the "user_heart_match" endpoint and falls back to the same -9 error bean as the
     * catch-based methods above.
     */
    fun getBeckoningMatching(): LiveData<BaseBean<Objects>> {
        return flow {
            emit(HttpManager.getInstance().mapApiService.fetchObjectsValue(UrlUtils.getUrl("user_heart_match")))
        }.catch {
            emit(ReturnInfo.error(-9, ""))
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}
