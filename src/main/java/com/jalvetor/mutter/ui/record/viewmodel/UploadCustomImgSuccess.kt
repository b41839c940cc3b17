package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the data of a successful image upload to [collector].
 */
suspend fun UploadCustomImgSuccess(it: Result.Success<BaseBean<String>>, collector: FlowCollector<String>){
    // Only the dataInfo string is forwarded; the rest of the response bean is dropped.
    val dataInfo = it.data.dataInfo
    collector.emit(dataInfo)
}
