/*
 * Sends the publish request, passing every argument through in order, then chains handlers on the
 * result for success, invalid, error and exception outcomes. The first three each build an emitter
 * from RecordSongListViewModel around the same collector and apply it to the result.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.suspendOnError
import com.jalvetor.mutter.net.result.suspendOnException
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Publishes a recorded song as a dynamic and forwards every outcome to [collector];
 * an exception is reported as error code -9.
 */
suspend fun PublishDynamicCoroutine(
    collector: FlowCollector<BaseBean<DynamicPublishResultInfo>?>,
    userId: String,
    topId: String,
    songId: String,
    songUrl: String,
    songName: String,
    audioCover: String,
    videoCover: String,
    videoUrl: String,
    status: Int,
    type: Int,
    audioDuration: Long,
    videoDuration: Long,
    recordType: Int,
    tags: String,
    desc: String,
) {
    HttpManager.getInstance()
        .mapApiService
        .postDynamicPublish(
            userId, topId, songId, songUrl, songName, audioCover, videoCover,
            videoUrl, status, type, audioDuration, videoDuration, recordType, tags, desc
        )
        .suspendOnSuccess {
            // The emitter is created and invoked in one expression, with this being the success
            // result the handler receives.
            RecordSongListViewModel.PublishSuccessEmitter(
                collector
            )(this)
        }.suspendOnInValid {
            // Same construction as the success branch, using the emitter for invalid results.
            RecordSongListViewModel.PublishErrorEmitter(
                collector
            )(this)
        }.suspendOnError {
            // Error results go through the failure emitter in the same way.
            RecordSongListViewModel.PublishFailureEmitter(
                collector
            )(this)
        }.suspendOnException {
            collector.emit(ReturnInfo.error(-9,""))
        }
}
