/*
 * On success, emits the code inside the response bean, not an HTTP status.
 */
package com.jalvetor.mutter.ui.talk.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.recoverIntimacySuccessCollector(result: Result.Success<BaseBean<Any>>){
    emit(result.data.code)
}
