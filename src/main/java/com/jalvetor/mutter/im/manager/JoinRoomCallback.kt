/*
 * Handles the reply to a room join request: a non-null reply is stored in ImManager and, when it
 * carries a groupRoomId, the IM room is joined through imApi; errors go to the listener or to a
 * toast.
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.base.im.bean.RoomJoinInfoBean
import com.jalvetor.mutter.im.api.ImManager as ImApi
import com.jalvetor.mutter.im.callback.ImOperationListener
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.utils.ToastUtils

class JoinRoomCallback(
    private val imApi: ImApi,
    private val targetId: String,
    private val listener: ImOperationListener?
) : ApiObserver<RoomJoinInfoBean>() {
    override fun onSuccess(bean: RoomJoinInfoBean?) {
        // A null body ends here without calling the listener, so the caller gets no reply.
        if (bean == null) return
        ImManager.setRoomJoinInfo(bean)
        // Reads the stored join info back from ImManager; the IM room is joined only for a non-empty
        // groupRoomId.
        val info = ImManager.getRoomJoinInfo()
        if (!info?.groupRoomId.isNullOrEmpty()) {
            val joinInfo = ImManager.getRoomJoinInfo()
            imApi.joinRoom(joinInfo?.groupRoomId.toString(), targetId, listener)
        }

    }

    override fun onError(error: ApiException?) {
        // The listener is used only when both it and the error are non-null; otherwise the code
        // and extra are shown as a short toast, joined by a full-width colon.
        if (listener != null && error != null) {
            listener.onError(error.code, error.extra)
        } else {
            ToastUtils.showShortFormatted("${error?.code}：${error?.extra}")
        }
    }
}
