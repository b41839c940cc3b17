/*
 * Turns the room's song and chorus network calls into cold Flows or LiveData that the room screens
 * observe. Nothing is sent until a collector or an active observer starts the block. Room id and
 * room type are read from RoomController at that moment, not when the method is called. Most
 * requests turn a failure into a null value. The LiveData variants move the request to
 * Dispatchers.IO and build a new LiveData on every call, so callers must observe the instance they
 * get back. The only state kept in the ViewModel is the three MutableLiveData fields near the
 * middle.
 */
package com.jalvetor.mutter.ui.room.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.ChorusInfo
import com.jalvetor.mutter.ui.room.bean.SongCategory
import com.jalvetor.mutter.ui.room.bean.SongInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.room.bean.KtvChorusSyncInfo
import com.jalvetor.mutter.ui.room.bean.KtvSupportValueInfo
import com.jalvetor.mutter.ui.room.bean.TopSingerInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class KtvSongViewModel : ViewModel() {
    /**
     * Re-sends the category request each time the flow is collected and emits dataInfo on success
     * or null on failure. It has no flowOn, so the call runs on the collector's dispatcher.
     */
    fun getSongTop(type: String): Flow<List<SongCategory>?> {
        return flow {
            HttpManager.getInstance().mapApiService.fetchSongCategoryTree(type)
                .suspendOnSuccess { emit(data.dataInfo) }
                .suspendOnFailure { emit(null) }
        }
    }

    /**
     * Paged search; page is passed through unchanged. Room id and type are read when the flow is
     * collected, so a collector that starts after a room change sends the new room.
     */
    fun getSongTopList(key: String, singerId: String, page: Int): Flow<List<SongInfo>?> {
        return flow {
            HttpManager.getInstance().mapApiService.fetchSongTopList(
                keywords = key,
                singerId = singerId,
                roomId = RoomController.getInstance().roomId,
                roomType = RoomController.getInstance().roomType,
                page = page
            )
                .suspendOnSuccess { emit(data.dataInfo) }
                .suspendOnFailure { emit(null) }
        }
    }

    /**
     * removeType is sent as operateType. runCatching wraps only the request, and emit runs after
     * it returns. A thrown request becomes null, while an exception from downstream of emit is not
     * turned into null.
     */
    fun voiceSingSong(
        songId: String,
        removeType: String,
        songName: String
    ): Flow<BaseBean<Any>?> {
        return flow {
            runCatching {
                HttpManager.getInstance().mapApiService.postSongOperateRoom(
                    url = UrlUtils.getHostUrl("voice_song_operate"),
                    operateType = removeType,
                    songId = songId,
                    roomNo = RoomController.getInstance().roomId,
                    roomType = RoomController.getInstance().roomType
                )
            }.onSuccess {
                emit(it)
            }.onFailure {
                emit(null)
            }
        }
    }

    /**
     * userSecond is sent as toUserId. extern is the result of UserInfo.BuildSelf() serialized by
     * RoomApiRequests.toUserJsonString. That serialization sits inside runCatching, so if it
     * throws, null is emitted.
     */
    fun voiceSongChorus(
        songId: String,
        removeType: String,
        songName: String,
        userSecond: String
    ): Flow<BaseBean<Any>?> {
        return flow {
            runCatching {
                HttpManager.getInstance().mapApiService.postSongOperateExtern(
                    url = UrlUtils.getHostUrl("voice_song_chorus"),
                    operateType = removeType,
                    songId = songId,
                    toUserId = userSecond,
                    extern = RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()),
                    roomNo = RoomController.getInstance().roomId,
                    roomType = RoomController.getInstance().roomType
                )
            }.onSuccess {
                emit(it)
            }.onFailure {
                emit(null)
            }
        }
    }

    /**
     * No request is made here; the caller supplies an existing Result. On failure nothing is
     * emitted and the flow completes empty, so a terminal such as first() would throw
     * NoSuchElementException instead of getting null.
     */
    fun voiceSongChorusList(result: Result<BaseBean<List<ChorusInfo>>>): Flow<List<ChorusInfo>?> {
        return flow {
            result.suspendOnSuccess {
                emit(data.dataInfo)
            }
        }
    }

    /** 操作歌曲（收藏等）；失败时发出 null。 */
    fun voiceSongCollect(songId: String, action: String, value: String) = flow<BaseBean<Any>?> {
        // The request result is kept as a Result value. Both handlers are attached, but only the
        // one matching that result runs, so one value is emitted.
        val result = runCatching {
            HttpManager.getInstance().getMapApiService().postSongOperateSimple(
                songId,
                action,
                value,
                RoomController.getInstance().roomId,
                RoomController.getInstance().roomType
            )
        }
        result.onSuccess { emit(it) }
        result.onFailure { emit(null) }
    }

    /** 房间歌曲列表（已点等）；失败时发出 null。 */
    fun voiceSongElectionList(roomSongType: String) = flow<List<SongInfo>?> {
        // There is no runCatching here. Only a failure returned as a Result becomes null; an
        // exception thrown by fetchRoomSongList reaches the collector.
        val result = HttpManager.getInstance().getMapApiService().fetchRoomSongList(
            roomSongType,
            RoomController.getInstance().roomId,
            RoomController.getInstance().roomType
        )
        result.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }

    /** 可选合唱列表；失败时发出 null。 */
    fun voiceSongChorusList(songId: String, songName: String) = flow<List<ChorusInfo>?> {
        // This overload fetches from the server by song id and name. The overload above only
        // unwraps a Result it is given.
        val result = HttpManager.getInstance().getMapApiService().fetchChorusList(
            songId,
            songName,
            RoomController.getInstance().roomId,
            RoomController.getInstance().roomType
        )
        result.suspendOnSuccess {
            emit(data.dataInfo)
        }.suspendOnFailure {
            emit(null)
        }
    }

    /** 合唱开关；失败时发出 null。 */
    fun voiceSongChorusSwitch(songId: String, enabled: Boolean) = flow<BaseBean<Any>?> {
        // The Boolean is sent as-is, unlike chorusSwitch below, which sends "1" or "0".
        val result = runCatching {
            HttpManager.getInstance().getMapApiService().postChorusSwitch(
                songId,
                enabled,
                RoomController.getInstance().roomId,
                RoomController.getInstance().roomType
            )
        }
        result.onSuccess { emit(it) }
        result.onFailure { emit(null) }
    }

    /**
     * Starts with no value, so observers see nothing until something sets it.
     */
    val numberLive: MutableLiveData<Int> = MutableLiveData()
    /**
     * Both flags start as false, so observers get false right away.
     */
    val flagOne= MutableLiveData<Boolean>(false)
    val flagTwo= MutableLiveData<Boolean>(false)



    /**
     * Emits the whole BaseBean, not just dataInfo. Only the room id is sent, with no room type.
     * asLiveData starts the request when the LiveData gets its first active observer.
     */
    fun getKtvSingGiftScore(): LiveData<BaseBean<KtvSupportValueInfo>?> =
        flow {
            runCatching {
                HttpManager.getInstance().mapApiService.fetchKtvSupportValue(
                    UrlUtils.getHostUrl("getKtvSingGiftScore"),
                    RoomController.getInstance().roomId,
                )
            }.onSuccess {
                emit(it)
            }.onFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * desc :  获取当前房间唱歌的总分数
     */
    fun getRoomCurrentChorusTotalScore(): LiveData<KtvChorusSyncInfo?> =
        flow {
            runCatching {
                HttpManager.getInstance().mapApiService.fetchKtvChorusSync(
                    UrlUtils.getHostUrl("voice_song_get_score"),
                    RoomController.getInstance().roomId,
                    RoomController.getInstance().roomType
                )
            }.onSuccess {
                emit(it.dataInfo)
            }.onFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * desc :  获取当前房间送给谁唱歌的id 和 名字
     */
    fun getRoomTopSingerId(): LiveData<TopSingerInfo?> =
        flow {
            runCatching {
                HttpManager.getInstance().mapApiService.fetchTopSingers(
                    UrlUtils.getHostUrl("voice_ktv_get_rank_top"),
                    RoomController.getInstance().roomId,
                    RoomController.getInstance().roomType
                )
            }.onSuccess {
                emit(it.dataInfo)
            }.onFailure {
                emit(null)
            }
        }.flowOn(Dispatchers.IO).asLiveData()


    /**
     * The service returns a Flow, and every Result it emits is forwarded as one value. If the
     * service flow emits several times, observers get several updates.
     */
    fun getSongTop(): LiveData<List<SongCategory>?> =
        flow {
            // The service returns a flow of Result. Failure is turned into null instead of being
            // thrown.
            HttpManager.getInstance().getMapApiService().fetchSongTop(
                UrlUtils.getHostUrl("voice_song_top")
            ).collect { result ->
                when (result) {
                    is Result.Failure -> emit(null)
                    is Result.Success -> emit(result.data.dataInfo)
                }
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * The service receives category before type, which is the reverse of this method's parameter
     * order.
     */
    fun songTopList(type: Int, category: String): LiveData<List<SongInfo>?> =
        flow {
            HttpManager.getInstance().getMapApiService().fetchSongTopList(
                UrlUtils.getHostUrl("voice_song_top_list")
                ,category
                ,type
            ).collect { result ->
                when (result) {
                    is Result.Failure -> emit(null)
                    is Result.Success -> emit(result.data.dataInfo)
                }
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Each BaseBean is passed through unchanged. There is no failure branch, so an exception from
     * the service flow is not caught here.
     */
    fun singSong(userId: String, songId: String): LiveData<BaseBean<Any>> =
        flow {
            HttpManager.getInstance().mapApiService.fetchVoiceSingSong(
                UrlUtils.getHostUrl("voice_sing_song"),
                userId, songId
            ).collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * The nullable userId and songId are passed on without checks. chorusType goes through as
     * given.
     */
    fun chorusSong(userId: String?, songId: String?, chorusType: String): LiveData<BaseBean<Any>> =
        flow {
            HttpManager.getInstance().mapApiService.fetchVoiceSongChorus(
                UrlUtils.getHostUrl("voice_song_chorus"),
                userId, songId, chorusType
            ).collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Failures map to null, the same way as in getSongTop.
     */
    fun chorusList(userId: String): LiveData<List<ChorusInfo>?> =
        flow {
            HttpManager.getInstance().getMapApiService().fetchSongChorusList(
                UrlUtils.getHostUrl("voice_song_chorus_list"), userId
            ).collect {
                when (it) {
                    is Result.Failure -> emit(null)
                    is Result.Success -> emit(it.data.dataInfo)
                }
            }

        }.flowOn(Dispatchers.IO).asLiveData()


    /**
     * Maps the flag to the string the request uses; for example, true sends "1" and false sends
     * "0". Only the room id is sent.
     */
    fun chorusSwitch(isOpen: Boolean): LiveData<BaseBean<Any>> =
        flow {
            HttpManager.getInstance().getMapApiService().fetchSongChorusSwitch(
                UrlUtils.getHostUrl("voice_song_chorus_switch"),
                RoomController.getInstance().roomId,
                if (isOpen) "1" else "0"
            ).collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO).asLiveData()


    /**
     * Returns the raw response, so callers must check it for success themselves.
     */
    fun collectSong(userId: String, songId: String): LiveData<BaseBean<Any>> =
        flow {
            HttpManager.getInstance().getMapApiService().fetchSongCollect(
                UrlUtils.getHostUrl("voice_song_collect"),
                userId, songId
            ).collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Takes no room arguments, unlike voiceSongElectionList, which sends the room id and type.
     */
    fun electionList(): LiveData<List<SongInfo>?> =
        flow {
            HttpManager.getInstance().mapApiService.fetchVoiceSongElection(
                UrlUtils.getHostUrl("voice_song_election_list")
            ).collect {
                when (it) {
                    is Result.Failure -> emit(null)
                    is Result.Success -> emit(it.data.dataInfo)
                }
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Each response from the service flow is forwarded unchanged.
     */
    fun songStep(): LiveData<BaseBean<Any>> =
        flow {
            HttpManager.getInstance().mapApiService.fetchVoiceSongGetStep(
                UrlUtils.getHostUrl("voice_song_get_step")
            ).collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Emits the full BaseBean wrapper around the SongInfo, not just the SongInfo.
     */
    fun songInfo(songId: String): LiveData<BaseBean<SongInfo>> =
        flow {
            HttpManager.getInstance().mapApiService.fetchVoiceSongInfo(
                UrlUtils.getHostUrl("voice_song_info"), songId
            ).collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO).asLiveData()


    /**
     * songId, operateType and operateParam are passed in the same order the method takes them.
     */
    fun operateSong(songId: String, operateType: String, operateParam: String): LiveData<BaseBean<Any>> =
        flow {
            HttpManager.getInstance().mapApiService.fetchVoiceSongOperate(
                UrlUtils.getHostUrl("voice_song_operate"), songId, operateType, operateParam
            ).collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * Failures map to null; otherwise observers get the dataInfo list.
     */
    fun rollList(): LiveData<List<SongInfo>?> =
        flow {
            HttpManager.getInstance().mapApiService.fetchSongRollList(
                UrlUtils.getHostUrl("voice_song_roll_list")
            ).collect {
                when (it) {
                    is Result.Failure -> emit(null)
                    is Result.Success -> emit(it.data.dataInfo)
                }
            }
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * searchSong returns a Result directly, not a Flow, so let handles it once. Exactly one value
     * is emitted: the list on success or null on failure.
     */
    fun searchSong(name: String): LiveData<List<SongInfo>?> =
        flow {
            HttpManager.getInstance().mapApiService.searchSong(
                UrlUtils.getHostUrl("voice_song_search"), name
            ).let {
                when (it) {
                    is Result.Failure -> emit(null)
                    is Result.Success -> emit(it.data.dataInfo)
                }
            }
        }.flowOn(Dispatchers.IO).asLiveData()
}
