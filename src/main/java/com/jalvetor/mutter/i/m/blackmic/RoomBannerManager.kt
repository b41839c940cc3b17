/*
 * Keeps the room's visible banner list in step with each banner's show window, measured from the
 * server's time. fetchBanners requests the banners, and rebuildBanners splits them into the items
 * visible now and a timeline of future start (state 1) and end (state 2) events sorted by time.
 * startTask takes one event per coroutine on the main dispatcher, waits for it, applies it through
 * dispatchEvent, posts a RoomBannerChangeEvent, and then calls itself until the timeline is empty.
 * reset() or a new rebuild cancels the running loop.
 */
package com.jalvetor.mutter.i.m.blackmic

import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ui.room.bean.RoomBannerInfo
import com.jalvetor.mutter.ui.room.bean.RoomBannerItem
import com.jalvetor.mutter.ui.room.event.RoomBannerChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 房间轮播表管理
 */
object RoomBannerManager {

    //表，Pair<Long<Time>, Pair<Int<State>, item>>
    private val scheduleList = arrayListOf<Pair<Long, Pair<Int, RoomBannerItem>>>()
    //Time, State, item
    private var currentEvent: Pair<Long, Pair<Int, RoomBannerItem>>? = null
    //当前的条目列表
    private val currentDataList = arrayListOf<RoomBannerItem>()
    //时间误差
    private var timeOffset: Long = 0
    //轮播协程
    private var refreshJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * 请求条目
     */
    fun fetchBanners(ranges: Int) {
        val url = UrlUtils.getHostUrl("direct_seeding_banner_v2")
        HttpManager.getInstance().mapApiService
            .fetchRoomBanner(
                url,
                ranges
            )
            .enqueue(object : Callback<BaseBean<RoomBannerInfo>> {
                // A null body, a failed status or missing dataInfo leaves the current banners and
                // timeline as they are; onFailure ignores the error the same way.
                override fun onResponse(
                    call: Call<BaseBean<RoomBannerInfo>>,
                    response: Response<BaseBean<RoomBannerInfo>>
                ) {
                    val body = response.body()
                    if (body == null || !response.isSuccessful) return
                    val dataInfo = body.dataInfo
                    if (dataInfo != null) {
                        rebuildBanners(
                            dataInfo.serverTime,
                            dataInfo.list
                        )
                    }
                }

                override fun onFailure(call: Call<BaseBean<RoomBannerInfo>>, t: Throwable) {
                }
            })
    }

    /**
     * 重置
     */
    fun reset() {
        cancelTask()
        scheduleList.clear()
        currentDataList.clear()
        timeOffset = 0
        currentEvent = null
    }

    /**
     * 停止协程
     */
    private fun cancelTask() {
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * 添加时间表
     */
    private fun addScheduleEntries(serverTime: Long, item: RoomBannerItem) {
        // Example: at serverTime 1000, an item shown from 1500 to 2000 gets a start event and an
        // end event, while an item shown from 500 to 2000 gets only its end event at 2000.
        val startTime: Long = item.let {
            it.startShowTime
        }
        val endTime: Long = item.let {
            it.endShowTime
        }
        //添加开始点
        if (serverTime < startTime) {
            scheduleList.add(Pair(startTime, Pair(1, item)))
        }
        //结束点
        if (serverTime < endTime) {
            scheduleList.add(Pair(endTime, Pair(2, item)))
        }

    }

    /**
     * 添加当前的广告
     */
    private fun addVisibleIfActive(serverTime: Long, item: RoomBannerItem) {
        val isShow =
            item.let { serverTime >= it.startShowTime && serverTime < it.endShowTime }
        if (isShow) {
            currentDataList.add(item)
        }
    }

    /**
     * 重新生成
     */
    private fun rebuildBanners(serverTime: Long, list: List<RoomBannerItem>?) {
        cancelTask()
        scheduleList.clear()
        currentDataList.clear()
        // The offset is cleared so the first event waits for its full distance from serverTime.
        timeOffset = 0

        list?.forEach { item ->
            addVisibleIfActive(serverTime, item)
            addScheduleEntries(serverTime, item)
        }
        //轮播表排序
        sortSchedule()
        //轮播消息事件
        startTask(serverTime)
        // The event passes the live list, not a copy, so later dispatches change the list a
        // listener already received.
        EventBus.getDefault().post(
            RoomBannerChangeEvent(currentDataList)
        )
    }

    /**
     * 排序
     */
    private fun sortSchedule() {
        if (scheduleList.size > 1) {
            // sortWith is stable, so events at the same time keep insertion order, and an item's
            // start event stays ahead of its end event.
            scheduleList.sortWith(DelayComparator())
        }
    }

    /**
     * 轮播
     */
    private fun startTask(serverTime: Long) {
        if (scheduleList.isEmpty()) return
        cancelTask()
        refreshJob = scope.launch {
            //取出第一个事件
            val event = scheduleList.removeAt(0)
            currentEvent = event
            //先前的时间误差
            val previousOffset = timeOffset
            //计算延时，同时更新当前的误差
            val delayTime = if (previousOffset > 0) {
                val currentEventTime = event.first - serverTime
                val delayMs = currentEventTime - previousOffset
                timeOffset = currentEventTime
                delayMs
            } else {
                val delayMs = event.first - serverTime
                timeOffset = delayMs
                delayMs
            }
            // Events at the same time as the previous one get a delay of 0 and are dispatched
            // without waiting.
            if (delayTime > 0) {
                delay(delayTime)
            }
            dispatchEvent()
            startTask(serverTime)
        }
    }

    /**
     * 分发事件
     */
    private fun dispatchEvent() {
        val event = currentEvent ?: return
        val second = event.second.first
        val third = event.second.second
        when (second) {
            1 -> currentDataList.add(third)
            // Removal uses RoomBannerItem equality and removes only the first matching entry.
            2 -> currentDataList.remove(third)
        }
        EventBus.getDefault().post(RoomBannerChangeEvent(currentDataList))
    }

    /**
     * 比较器
     */
    internal class DelayComparator : Comparator<Pair<Long, Pair<Int, RoomBannerItem>>> {

        override fun compare(
            o1: Pair<Long, Pair<Int, RoomBannerItem>>,
            o2: Pair<Long, Pair<Int, RoomBannerItem>>
        ): Int = compareValues(o1.first, o2.first)

    }
}
