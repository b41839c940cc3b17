/*
 * Submits an audio post with its url, title, automaticTime and photo to the same "daZiPublish"
 * endpoint as the image flow. The outcome is emitted into the caller's FlowCollector: the response
 * body on success, or a ReturnInfo error otherwise.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

suspend fun PublishPalVoiceFlow(
    collector: FlowCollector<BaseBean<Any>>,
    url: String, title: String, automaticTime: Long, photo: String, password: Int
) {

    // A literal 1 is passed in the slot where the image flow passes its caller's type.
    HttpManager.instance.mapApiService.postAudioSubmit(
        UrlUtils.getUrl("daZiPublish"), 1,url,title, automaticTime, photo,password
    ).suspendOnSuccess {
        collector.emit(data)
    }.suspendOnInValid {

        // The toast appears only for a non-null message; the server's code and message are emitted
        // either way.
        exception.message ?.let {
            showToast (it)
        }


        collector.emit(ReturnInfo.error(exception.code, exception.message))

    }.suspendOnError {
        // Transport errors and exceptions both emit code -9 with one fixed text.
        collector.emit(ReturnInfo.error(-9, "发送失败"))

    }.suspendOnException {
        collector.emit(ReturnInfo.error(-9, "发送失败"))
    }
}
