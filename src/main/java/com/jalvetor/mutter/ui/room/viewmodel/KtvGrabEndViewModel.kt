/*
 * Holds two server actions for the end of a KTV grab round. endGrab sends a callback-based request
 * whose only visible effect is a toast on error. getUserKtvGrabEndInfo fetches settlement info
 * through a flow on the IO dispatcher, turned into LiveData, and emits null when the request
 * fails.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.network.api.FriendApi
import com.jalvetor.mutter.ui.room.bean.KtvGrabEndInfo
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class KtvGrabEndViewModel : ViewModel() {
    /**
     * Ignores success and shows the error's extra text as a short toast, but only when that text
     * is non-empty; a null error or empty extra shows nothing.
     */
    private class ErrorToastCallback : ApiObserver<Any>() {
        override fun onError(error: ApiException?) {
            if (error != null) {
                val extra = error.extra
                if (!TextUtils.isEmpty(extra)) {
                    ToastUtils.showShortFormatted(extra)
                }
            }
        }

        override fun onSuccess(data: Any?) {}
    }

    /**
     * 结束抢麦
     */
    fun endGrab(appId: Int) {
        // Sends appId with a fixed 0 and attaches a fresh callback each call, so only errors ever
        // reach the user.
        FriendApi.addFollowApply(
            appId,
            0,
            ErrorToastCallback()
        )
    }

    /**
     * A null roomId is passed through unchanged to the request.
     */
    fun getUserKtvGrabEndInfo(roomId:Int?):LiveData<KtvGrabEndInfo?>{

        val url = UrlUtils.getHostUrl("getCarrySingSettlement")


        return flow {
            HttpManager.getInstance().getMapApiService()
                .fetchKtvGrabEnd(
                    url,
                    roomId
                )
                .suspendOnSuccess {
                    // Emits the server's settlement payload as it is, and the LiveData type lets
                    // this value be null.
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    // A failed request also emits null, so observers cannot tell a failure from an
                    // empty result.
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}
