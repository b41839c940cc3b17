/*
 * Fetches emoticon resources for the content and emits a list to the collector. A success with
 * code 1 emits the data, or an empty list if the data is null, and a failed request emits an empty
 * list.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<CommentEmoticonResourceBean>>.sayHelloFaceCoroutine(content: String){
    HttpManager.getInstance().mapApiService.fetchEmoticonResources(content)
        .suspendOnSuccess {
            // A success with any other code emits nothing.
            if (data.code == 1) {
                val isEmit = data.dataInfo?.let {
                    emit(it)
                    true
                }
                // isEmit is null exactly when dataInfo was null.
                if (isEmit == null || !isEmit) {
                    emit(emptyList())
                }
            }
        }
        .suspendOnFailure {
            emit(emptyList())
        }
}
