/*
 * Wraps the ranking requests as cold Kotlin flows, one for each ranking kind and period. Each flow
 * builds a URL from a key through UrlUtils.getHostUrl, calls the shared HttpManager's
 * mapApiService, and emits whatever the success or failure handler hands it. Nothing is cached
 * between calls, so every collection of a returned flow issues a fresh request. Person, room and
 * lovers ranks arrive as single beans, while richer-star ranks arrive as a list.
 */
package com.jalvetor.mutter.rank

import com.jalvetor.mutter.net.result.suspendOnFailure
import com.jalvetor.mutter.net.result.suspendOnSuccess
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.home.bean.LoversRankBean
import com.jalvetor.mutter.ui.home.bean.PersonRankBean
import com.jalvetor.mutter.ui.home.bean.RicherStarRankBean
import com.jalvetor.mutter.ui.home.bean.RoomRankBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// Each ranking flow emits the response's dataInfo, or null when the request fails.
class RankRepository {
    /**
     * Because of flowOn, the request body runs on Dispatchers.IO, while the emitted values still
     * reach the collector in the collector's own context.
     */
    fun getDailyCharmRanking(): Flow<PersonRankBean?> = flow<PersonRankBean?> {
        // This key is the only thing that separates the daily person rank from the weekly and
        // monthly ones, since all three call the same fetchPersonRank.
        val url = UrlUtils.getHostUrl("rank_day_rank_revenue_list")
        // The emit calls sit inside suspend handlers, so they run in the flow body's own
        // coroutine, which is where flow requires emission to happen.
        HttpManager.getInstance().mapApiService
            .fetchPersonRank(url)
            .suspendOnSuccess { emit(data.dataInfo) }
            .suspendOnFailure { emit(null) }
    }.flowOn(Dispatchers.IO)

    /**
     * This flow has the same shape as the daily charm flow, but it fetches through fetchRoomRank
     * and yields a RoomRankBean.
     */
    fun getDailyRoomRanking(): Flow<RoomRankBean?> = flow<RoomRankBean?> {
        val url = UrlUtils.getHostUrl("rank_day_rank_room_list")
        HttpManager.getInstance().mapApiService
            .fetchRoomRank(url)
            .suspendOnSuccess { emit(data.dataInfo) }
            .suspendOnFailure { emit(null) }
    }

    fun getWeeklyPersonRanking(): Flow<PersonRankBean?> = flow<PersonRankBean?> {
        val url = UrlUtils.getHostUrl("rank_week_rank_revenue_list")
        HttpManager.getInstance().mapApiService
            .fetchPersonRank(url)
            .suspendOnSuccess { emit(data.dataInfo) }
            .suspendOnFailure { emit(null) }
    }.flowOn(Dispatchers.IO)

    fun getMonthlyPersonRanking(): Flow<PersonRankBean?> = flow<PersonRankBean?> {
        val url = UrlUtils.getHostUrl("rank_month_rank_revenue_list")
        HttpManager.getInstance().mapApiService
            .fetchPersonRank(url)
            .suspendOnSuccess { emit(data.dataInfo) }
            .suspendOnFailure { emit(null) }
    }.flowOn(Dispatchers.IO)

    fun getWeeklyRoomRanking(): Flow<RoomRankBean?> = flow<RoomRankBean?> {
        val url = UrlUtils.getHostUrl("rank_week_rank_room_list")
        HttpManager.getInstance().mapApiService
            .fetchRoomRank(url)
            .suspendOnSuccess { emit(data.dataInfo) }
            .suspendOnFailure { emit(null) }
    }

    fun getDailyLoversRanking(): Flow<LoversRankBean?> = flow<LoversRankBean?> {
        // The lovers ranks use their own keys with fetchLoversRankList, and the daily and weekly
        // versions differ only in that key.
        val url = UrlUtils.getHostUrl("daily_cp_ranking")
        HttpManager.getInstance().mapApiService
            .fetchLoversRankList(url)
            .suspendOnSuccess { emit(data.dataInfo) }
            .suspendOnFailure { emit(null) }
    }.flowOn(Dispatchers.IO)

    fun getWeeklyLoversRanking(): Flow<LoversRankBean?> = flow<LoversRankBean?> {
        val url = UrlUtils.getHostUrl("weekly_cp_ranking")
        HttpManager.getInstance().mapApiService
            .fetchLoversRankList(url)
            .suspendOnSuccess { emit(data.dataInfo) }
            .suspendOnFailure { emit(null) }
    }.flowOn(Dispatchers.IO)

    /**
     * On success this emits the list held in dataInfo, so callers must tell an empty list apart
     * from the null that is emitted on failure.
     */
    fun getWeeklyRicherStarRanking(): Flow<List<RicherStarRankBean>?> = flow<List<RicherStarRankBean>?> {
        val url = UrlUtils.getHostUrl("rank_week_richer_star_list")
        HttpManager.getInstance().mapApiService
            .fetchRicherStarRank(url)
            .suspendOnSuccess { emit(data.dataInfo) }
            .suspendOnFailure { emit(null) }
    }.flowOn(Dispatchers.IO)


    /**
     * This mirrors the weekly richer-star flow; only the key passed to getHostUrl differs.
     */
    fun getDailyRicherStarRanking(): Flow<List<RicherStarRankBean>?> = flow<List<RicherStarRankBean>?> {
        val url = UrlUtils.getHostUrl("rank_day_richer_star_list")
        HttpManager.getInstance().mapApiService
            .fetchRicherStarRank(url)
            .suspendOnSuccess { emit(data.dataInfo) }
            .suspendOnFailure { emit(null) }
    }.flowOn(Dispatchers.IO)
}
