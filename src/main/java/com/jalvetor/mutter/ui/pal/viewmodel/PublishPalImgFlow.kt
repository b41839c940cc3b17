/*
 * Posts content and an image path to the publish endpoint and reports the outcome by emitting into
 * the caller's FlowCollector instead of returning it. The response body is emitted on success, and
 * every failure branch emits a ReturnInfo error.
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

suspend fun PublishPalImgFlow(collector: FlowCollector<BaseBean<Any>>, type : Int, content :String,imgPath:String,password: Int) {

    HttpManager.instance.mapApiService.postDynamicContent(UrlUtils.getUrl("daZiPublish"),
        type, content, imgPath, password)
        .suspendOnSuccess {
            collector.emit(data)
        }
        .suspendOnInValid {
            // If the server sends no message, no toast is shown, but the error below is still
            // emitted.
            exception.message ?.let {
                showToast (it)
            }
            collector.emit(ReturnInfo.error(exception.code, exception.message))
        }
        .suspendOnError {
            // Errors and exceptions share code -9 and the same fixed text, so collectors cannot
            // tell them apart.
            collector.emit(ReturnInfo.error(-9, "发送失败"))
        }
        .suspendOnException {
            collector.emit(ReturnInfo.error( -9,"发送失败"))
        }
}
