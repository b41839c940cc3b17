/*
 * Maps a thrown-exception result from the select-user request to the same fixed -9 error that the
 * HTTP-error emitter sends, so callers cannot tell the two apart.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SelectUserUnknownErrorEmitter(
    private val collector: FlowCollector<BaseBean<Any>>
) {
    suspend operator fun invoke(thrown: Result.Failure.Thrown<BaseBean<Any>>) {
        collector.emit(ReturnInfo.error(-9, "网络有点问题，请再试一下"))
    }
}
