/*
 * Forwards a successful lyrics response to the collector whole, as the BaseBean wrapper rather
 * than its inner data.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.ui.pal.bean.PalLyricInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求成功正常返回数据
 */
internal suspend fun palLyricsEmitter(
    collector: FlowCollector<BaseBean<PalLyricInfo>>,
    success: Result.Success<BaseBean<PalLyricInfo>>
) {
    collector.emit(success.data)
}
