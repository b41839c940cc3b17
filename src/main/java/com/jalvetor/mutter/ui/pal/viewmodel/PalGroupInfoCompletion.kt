/*
 * Sends a null PalGroupInfo to the flow collector when the group-info request fails.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.ui.pal.bean.PalGroupInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求失败时发送空数据
 */
internal suspend fun palGroupInfoCompletion(
    collector: FlowCollector<PalGroupInfo?>
) {
    collector.emit(null)
}
