/*
 * Emits null to the collector when the group request made by palInfoFlow fails.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.ui.pal.bean.PalGroupInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求失败时发送空数据
 */
internal suspend fun palInfoCompletion(
    collector: FlowCollector<PalGroupInfo?>
) {
    collector.emit(null)
}
