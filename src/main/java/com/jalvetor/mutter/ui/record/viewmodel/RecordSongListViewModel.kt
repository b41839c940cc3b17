/*
 * Exposes song-related network requests for recording screens as LiveData. Each public method
 * resolves an endpoint URL from a key, builds a cold flow that calls one method on HttpManager's
 * mapApiService, and maps the returned Result to a value: usually the response payload on success,
 * or null on failure. The flows run on Dispatchers.IO and are converted with asLiveData, so no
 * request starts until the LiveData is observed. No state is kept between calls. The nested
 * classes wrap the same success and failure mapping as callable objects that emit into a
 * FlowCollector supplied by the caller.
 */
package com.jalvetor.mutter.ui.record.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.bean.ReturnInfo
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnInValid
import com.jalvetor.mutter.net.result.suspendOnInValid as suspendOnInvalid
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo
import com.jalvetor.mutter.ui.dynamic.bean.TopicSongInfo
import com.jalvetor.mutter.ui.record.bean.RecordSongActivityInfo
import com.jalvetor.mutter.ui.record.bean.RecordSongInfo
import com.jalvetor.mutter.ui.record.bean.RecordSongRoomInfo
import com.jalvetor.mutter.ui.record.bean.SongAggregationInfo
import com.jalvetor.mutter.ui.record.bean.SongListTagInfo
import com.jalvetor.mutter.ui.record.bean.SongRankInfo
import com.jalvetor.mutter.ui.record.bean.TemplateStyleGroupInfo
import com.jalvetor.mutter.ui.room.bean.SongInfo
import com.jalvetor.mutter.utils.showToast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds no fields, so each method is independent and can be called repeatedly. Every call returns
 * a fresh LiveData that owns its own request.
 */
class RecordSongListViewModel : ViewModel() {
    /**
     * Because invoke is an operator, an instance is called like a function, for example flow {
     * SongRatingInfoCollector(id, type)(this) }. It emits the rank payload on success and null on
     * failure. Unlike the public methods, it passes no resolved URL to the API call.
     */
    class SongRatingInfoCollector(private val songId: String, private val type:Int) {
        suspend operator fun invoke(collector: FlowCollector<SongRankInfo?>) {
            HttpManager.getInstance().mapApiService.fetchSongRank(songId, type)
                .suspendOnSuccess {
                    // data is the BaseBean envelope of the response. Only its dataInfo payload is
                    // forwarded.
                    collector.emit(data.dataInfo)
                }
                .suspendOnFailure {
                    collector.emit(null)
                }
        }
    }
    /**
     * Follows the same pattern for paged topic songs. pageNo and pageSize go straight to the API,
     * so any paging rules are set by the server.
     */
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
                    exception.message?.let { showToast(it) }
                    collector.emit(null)
                }.suspendOnFailure {
                    collector.emit(null)
                }
        }
    }
    /**
     * The three Publish emitters split one publish Result into separate handlers. Each writes into
     * the collector it was given, and the caller picks one per Result subtype.
     */
    class PublishSuccessEmitter(private val collector: FlowCollector<BaseBean<DynamicPublishResultInfo>?>) {
        suspend operator fun invoke(success: Result.Success<BaseBean<DynamicPublishResultInfo>>) {
            // Rewraps only the payload with ReturnInfo.success and drops the rest of the server
            // envelope.
            collector.emit(ReturnInfo.success(success.data.dataInfo))
        }
    }
    class PublishErrorEmitter(private val collector: FlowCollector<BaseBean<DynamicPublishResultInfo>?>) {
        suspend operator fun invoke(error: Result.Failure.Invalid<BaseBean<DynamicPublishResultInfo>>) {
            // Passes the server's code and message through from the invalid result's exception,
            // unlike the HTTP-error case.
            collector.emit(ReturnInfo.error(error.exception.code, error.exception.message))
        }
    }
    class PublishFailureEmitter(private val collector: FlowCollector<BaseBean<DynamicPublishResultInfo>?>) {
        suspend operator fun invoke(error: Result.Failure.HttpError<BaseBean<DynamicPublishResultInfo>>) {
            // HTTP errors collapse to the fixed code -9 with an empty message. The error parameter
            // is never read, so its details are lost.
            collector.emit(ReturnInfo.error(-9, ""))
        }
    }


    /**
     * A successful response emits its list as it is. Observers must therefore handle an empty list
     * separately from the null value.
     */
    fun getHotSongListInfo(): LiveData<List<SongInfo>?> {
        // The URL is resolved here, on the caller's thread at call time, not inside the flow on
        // the IO dispatcher.
        val url = UrlUtils.getHostUrl("voice_fragment_song_hot_list")
        // flowOn runs the request and the emits on the IO dispatcher. asLiveData
        // then delivers each value to observers on the main thread.
        return flow<List<SongInfo>?> {
            // The flow is cold: this request starts only once the returned LiveData has an active
            // observer. Each call of this method builds a separate request.
            HttpManager.getInstance().mapApiService.fetchSongList(url)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    // A null value tells observers that the request failed
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Uses the same URL key and API call as getTopicSongList, but passes page and lastId in the
     * argument positions. It also adds a toast for invalid results.
     */
    fun getMoreTopicSongList(page: Int, lastId: Int): LiveData<TopicSongInfo?> {
        val url = UrlUtils.getHostUrl("getTopicSongList")
        return flow<TopicSongInfo?> {
            HttpManager.getInstance().mapApiService.fetchTopicSongList(url, page, lastId)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnInvalid {
                    // Using run on the nullable message keeps the toast from firing when there is
                    // no message.
                    exception.message?.run {
                        showToast(this)
                    }
                    emit(null)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Sends publishId to the poster-activity request and emits the RecordSongActivityInfo payload,
     * or null.
     */
    fun getPublishPosterActivity(publishId: Int): LiveData<RecordSongActivityInfo?> {
        val url = UrlUtils.getHostUrl("publishPosterActivityInfo")
        return flow<RecordSongActivityInfo?> {
            HttpManager.getInstance().mapApiService.fetchPosterActivityInfo(url, publishId)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Forwards songId and userId to the song-group request and emits the RecordSongInfo payload,
     * or null.
     */
    fun getSongGroupInfo(songId: String, userId: Int): LiveData<RecordSongInfo?> {
        val url = UrlUtils.getHostUrl("song_group_info")
        return flow<RecordSongInfo?> {
            HttpManager.getInstance().mapApiService.fetchSongGroupInfo(url, songId, userId)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Emits the whole RecordSongRoomInfo payload rather than a bare id. Null signals failure.
     */
    fun getZegoSongRoomId(): LiveData<RecordSongRoomInfo?> {
        val url = UrlUtils.getHostUrl("getZeGoSongRoomId")
        return flow<RecordSongRoomInfo?> {
            HttpManager.getInstance().mapApiService.fetchSongRoomId(url)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Sends score for songId and emits the server's Int result. Null, not 0, signals failure, so
     * observers must check for null before using the number.
     */
    fun getSongScoreResult(songId: String, score: Int): LiveData<Int?> {
        val url = UrlUtils.getHostUrl("voice_fragment_song_score_result")
        return flow<Int?> {
            HttpManager.getInstance().mapApiService.fetchSongScoreResult(url, songId, score)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun getSongSingTemplateConfig(): LiveData<TemplateStyleGroupInfo?> {
        val url = UrlUtils.getHostUrl("song_sing_template_config")
        return flow<TemplateStyleGroupInfo?> {
            HttpManager.getInstance().mapApiService.fetchSingTemplateConfig(url)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * The keyword is passed unchanged, with no trimming or empty check here, so an empty keyword
     * still sends a request.
     */
    fun searchSongs(keyword: String): LiveData<List<SongInfo>?> {
        val url = UrlUtils.getHostUrl("voice_song_search")
        return flow<List<SongInfo>?> {
            HttpManager.getInstance().mapApiService.searchSong(url, keyword)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * All four values are forwarded in this order to fetchSongContentList. Swapping topicId,
     * targetId or tabId would still compile, since all three are Int.
     */
    fun getSongContentList(
        targetId: Int,
        topicId: Int,
        songId: String,
        tabId: Int,
    ): LiveData<List<DynamicInfoBean>?> {
        val url = UrlUtils.getHostUrl("song_content_list")
        return flow<List<DynamicInfoBean>?> {
            HttpManager.getInstance().mapApiService.fetchSongContentList(url, targetId, topicId, songId, tabId)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Sends topicId and songId and emits the SongAggregationInfo payload, or null on failure.
     */
    fun getSongContentGroupInfo(topicId: Int, songId: String): LiveData<SongAggregationInfo?> {
        val url = UrlUtils.getHostUrl("song_content_group_info")
        return flow<SongAggregationInfo?> {
            HttpManager.getInstance().mapApiService.fetchSongContentGroupInfo(url, topicId, songId)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * pageNo and pageSize go to the request unchanged. Each page needs its own call and its own
     * LiveData.
     */
    fun getSongList(pageNo: Int, pageSize: Int): LiveData<List<SongInfo>?> {
        val url = UrlUtils.getHostUrl("voice_fragment_song_list")
        return flow<List<SongInfo>?> {
            HttpManager.getInstance().mapApiService.fetchSongListPage(url, pageNo, pageSize)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun getSongTopList(): LiveData<List<SongListTagInfo>?> {
        val url = UrlUtils.getHostUrl("voice_fragment_song_top")
        return flow<List<SongListTagInfo>?> {
            HttpManager.getInstance().mapApiService.fetchSongTopList(url)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Emits the rank number for songId at position. Null signals failure, so a real rank of 0
     * stays distinct from an error.
     */
    fun getSongRankNo(songId: String, position: Int): LiveData<Int?> {
        val url = UrlUtils.getHostUrl("get_song_rank_no")
        return flow<Int?> {
            HttpManager.getInstance().mapApiService.fetchSongRankNo(url, songId, position)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Takes only a position and emits the SongRankInfo payload, or null.
     */
    fun getSongRankInfo(position: Int): LiveData<SongRankInfo?> {
        val url = UrlUtils.getHostUrl("get_song_rank_info")
        return flow<SongRankInfo?> {
            HttpManager.getInstance().mapApiService.fetchSongRankInfo(url, position)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }


    /**
     * Shares its URL key and API call with getMoreTopicSongList. Here an invalid result gets no
     * toast.
     */
    fun getTopicSongList(topicId: Int, position: Int): LiveData<TopicSongInfo?> {
        val url = UrlUtils.getHostUrl("getTopicSongList")
        return flow<TopicSongInfo?> {
            HttpManager.getInstance().mapApiService.fetchTopicSongList(url, topicId, position)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Every parameter is forwarded positionally to mapApiService.publishContent. Adding or
     * reordering one means changing both places, and the many adjacent String parameters would
     * swap without a compile error.
     */
    fun publishContent(
        content: String,
        atInfoStr: String,
        topicId: String,
        belongAddress: String,
        path: String,
        coverPath: String,
        songId: String,
        bgType: Int,
        isTopic: Int,
        reelTime: Long,
        reelEndTime: Long,
        colorDrawableIndex: Int,
        segmentLyricJson: String,
        customImg: String,
    ): LiveData<BaseBean<DynamicPublishResultInfo>?> {
        val url = UrlUtils.getHostUrl("publish_content")
        return flow<BaseBean<DynamicPublishResultInfo>?> {
            HttpManager.getInstance().mapApiService.publishContent(
                url,
                content,
                atInfoStr,
                topicId,
                belongAddress,
                path,
                coverPath,
                songId,
                bgType,
                isTopic,
                reelTime,
                reelEndTime,
                colorDrawableIndex,
                segmentLyricJson,
                customImg
            )
                .suspendOnSuccess {
                    // Unlike the other methods, this emits the whole BaseBean envelope, not
                    // data.dataInfo.
                    emit(data)
                }
                .suspendOnFailure {
                    // A failure emits plain null rather than a ReturnInfo.error, so the Publish
                    // emitter classes are not used on this path.
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * The result type is Any?, so observers can do little more than test the value for null.
     */
    fun operateSong(songId: String): LiveData<Any?> {
        val url = UrlUtils.getHostUrl("voice_fragment_song_operate")
        return flow<Any?> {
            HttpManager.getInstance().mapApiService.operateSong(url, songId)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Sends score and scoreTime together for songId. As in operateSong, the payload is untyped.
     */
    fun scoreSong(songId: String, score: Int, scoreTime: Int): LiveData<Any?> {
        val url = UrlUtils.getHostUrl("voice_fragment_song_score")
        return flow<Any?> {
            HttpManager.getInstance().mapApiService.scoreSong(url, songId, score, scoreTime)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }


    /**
     * Passes the file as it is, with no existence check here, and emits the String payload from
     * the server, or null.
     */
    fun uploadContentPic(file: File): LiveData<String?> {
        val url = UrlUtils.getHostUrl("upload_content_pic")
        return flow<String?> {
            HttpManager.getInstance().mapApiService.uploadContentPic(url, file)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    fun uploadContentAudio(file: File): LiveData<String?> {
        val url = UrlUtils.getHostUrl("upload_content_audio")
        return flow<String?> {
            HttpManager.getInstance().mapApiService.uploadContentAudio(url, file)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Uses the same upload_content_pic key as uploadContentPic but sends a Bitmap through
     * uploadBitmap. How the bitmap is encoded is decided inside that call.
     */
    fun uploadBitmapPic(bitmap: Bitmap): LiveData<String?> {
        val url = UrlUtils.getHostUrl("upload_content_pic")
        return flow<String?> {
            HttpManager.getInstance().mapApiService.uploadBitmap(url, bitmap)
                .suspendOnSuccess {
                    emit(data.dataInfo)
                }
                .suspendOnFailure {
                    emit(null)
                }
        }.flowOn(Dispatchers.IO).asLiveData()
    }
}
