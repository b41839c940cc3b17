/*
 * Requests lyrics for palId from the getDaZiLyrics endpoint and emits the whole BaseBean on
 * success; invalid results only show a toast.
 */
package com.jalvetor.mutter.ui.pal.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.pal.bean.PalLyricInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求getDaZiLyrics接口获取歌词信息
 */
 internal suspend fun palLyricsFlow(
    collector: FlowCollector<BaseBean<PalLyricInfo>>,
    palId: String
) {
    HttpManager.getInstance().mapApiService
        .fetchPalLyrics(UrlUtils.getUrl("getDaZiLyrics"), palId)
        .suspendOnSuccess {
            palLyricsEmitter(collector, this)
        }
        .suspendOnInValid {
            // No failure branch is chained, so this function emits nothing for a failure result.
            palLyricsErrorHandler(this)
        }
}
