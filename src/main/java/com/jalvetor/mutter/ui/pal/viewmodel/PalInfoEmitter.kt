/*
 * Passes the dataInfo of a successful response, unwrapped from BaseBean, to the collector used by
 * palInfoFlow.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.pal.bean.PalGroupInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求成功正常返回数据
 */
internal suspend fun palInfoEmitter(
    collector: FlowCollector<PalGroupInfo?>,
    success: Result.Success<BaseBean<PalGroupInfo>>
) {
    collector.emit(success.data.dataInfo)
}
