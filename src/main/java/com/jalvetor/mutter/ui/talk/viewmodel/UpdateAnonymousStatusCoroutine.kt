/*
 * Two flow steps for the anonymous user's online status. The first emits the service's response
 * for userId and ops unchanged; the second emits a fixed error result instead.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import kotlinx.coroutines.flow.FlowCollector

/** 匿名用户修改在线状态：发出服务端的结果 */
suspend fun FlowCollector<BaseBean<Any>>.updateAnonymousStatusFlow(url: String, userId: Int, ops: Int) {
    emit(HttpManager.getInstance().mapApiService.postVirtualSocial(url, userId, ops))
}

/** 请求失败时发出 code -9、空提示的结果 */
suspend fun FlowCollector<BaseBean<Any>>.updateAnonymousStatusError(cause: Throwable) {
    emit(ReturnInfo.error<Any>(-9, ""))
}
