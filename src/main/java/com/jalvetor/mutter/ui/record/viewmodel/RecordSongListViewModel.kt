package com.jalvetor.mutter.ui.record.viewmodel

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.core.net.result.suspendOnFailure
import com.jalvetor.mutter.core.net.result.suspendOnInValid
import com.jalvetor.mutter.core.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo
import com.jalvetor.mutter.ui.dynamic.bean.TopicSongInfo
import com.jalvetor.mutter.ui.record.bean.SongRankInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

class RecordSongListViewModel {
    class SongRatingInfoCollector(private val songId: String, private val type:Int) {
        suspend operator fun invoke(collector: FlowCollector<SongRankInfo?>) {
            HttpManager.getInstance().mapApiService.fetchSongRank(songId, type)
                .suspendOnSuccess {
                    // A null dataInfo is emitted as is.
                    collector.emit(data.dataInfo)
                }
                .suspendOnFailure {
                    collector.emit(null)
                }
        }
    }
    class TopicSongListCollector(
        private val url: String,
        private val pageNo: Int,
        private val pageSize: Int
    ) {
        suspend operator fun invoke(collector: FlowCollector<TopicSongInfo?>) {
            HttpManager.getInstance()
                .mapApiService
                .fetchTopicSongs(url, pageNo, pageSize)
                .suspendOnSuccess {
                    collector.emit(data.dataInfo)
                }.suspendOnInValid {
                    // An invalid response shows its message as a toast when one is present, then
                    // emits null, so collectors see the same null as for a failed request.
                    exception.message?.let { showToast(it) }
                    collector.emit(null)
                }.suspendOnFailure {
                    collector.emit(null)
                }
        }
    }
    /**
     * All three emitters write to one collector, so every publish outcome reaches the same stream.
     */
    class PublishSuccessEmitter(private val collector: FlowCollector<BaseBean<DynamicPublishResultInfo>?>) {
        suspend operator fun invoke(success: Result.Success<BaseBean<DynamicPublishResultInfo>>) {
            collector.emit(ReturnInfo.success(success.data.dataInfo))
        }
    }
    class PublishErrorEmitter(private val collector: FlowCollector<BaseBean<DynamicPublishResultInfo>?>) {
        suspend operator fun invoke(error: Result.Failure.Invalid<BaseBean<DynamicPublishResultInfo>>) {
            // Invalid results pass the server's code and message through, unlike HTTP errors.
            collector.emit(ReturnInfo.error(error.exception.code, error.exception.message))
        }
    }
    class PublishFailureEmitter(private val collector: FlowCollector<BaseBean<DynamicPublishResultInfo>?>) {
        suspend operator fun invoke(error: Result.Failure.HttpError<BaseBean<DynamicPublishResultInfo>>) {
            // Every HTTP error maps to the fixed code -9 with no message, so callers cannot tell
            // these errors apart.
            collector.emit(ReturnInfo.error(-9, ""))
        }
    }
}
