/*
 * Posts a private message through the shared API service and emits the response bean downstream.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.avatar.HttpManager
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BaseBean<Any>>.invitePrenticeCoroutine(userId: String, targetId: Int?, content: String){
    // A null targetId passes through as a null recipient id.
    val to_uid = targetId?.toString()
    emit(HttpManager.getInstance().mapApiService.postPrivateMessage(userId, to_uid, null, content))
}
