/*
 * Posts the room's sex and spacial values to the server and emits the response as a single-item
 * flow. Any upstream exception is caught and replaced by ReturnInfo.error with code -9, so
 * collectors receive a result instead of an exception.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

suspend fun TalkViewModel.updateAnonymousStatus(
    roomId: String,
    sex : Int,
    spacial : Int
) = flow {
    val ret: BaseBean<Any> = HttpManager.instance.mapApiService.postVirtualSocial(roomId,sex,spacial)
    emit(ret)
}.catch {
    emit(ReturnInfo.error(-9, ""))
}
