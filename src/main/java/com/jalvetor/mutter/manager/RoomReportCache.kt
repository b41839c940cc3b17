/*
 * Throttles room exposure reports sent through RoomHotReporter.reportRoomHotData. reportRoom
 * reports each roomNo at most once per five minutes within a tagType. A Handler timer, re-armed on
 * every report, re-reports all rooms in the attached list's visible range when it fires. attach
 * must run first, because it supplies the layout manager, the room list and the current tag. pause
 * and detach stop the timer and record a time that checkReport uses to resume.
 */
package com.jalvetor.mutter.manager

import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetor.mutter.network.api.RoomHotReporter
import com.jalvetor.mutter.ui.home.bean.RoomBrowseInfo
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 房间曝光数据上报缓存
 *
 * 同一标签下的同一房间 300 秒内不重复上报；可见房间由 Handler 每 300 秒定时再次上报。
 */
class RoomReportCache private constructor() {

    companion object {
        /**
         * 300,000 ms, which is five minutes.
         */
        private const val REPORT_INTERVAL_MS = 5 * 60 * 1000L

        @Volatile
        private var instance: RoomReportCache? = null

        fun getInstance(): RoomReportCache =
            instance ?: synchronized(this) {
                instance ?: RoomReportCache().also { instance = it }
            }
    }

    /**
     * Maps tagType to roomNo to the last report. Entries are never removed here.
     */
    private val tagRoomMap = HashMap<String, HashMap<Int, RoomBrowseInfo>>()
    /** 每个 type 最后一次 attach 时传入的时间 */
    private val typeReportTimes = HashMap<String, Long>()
    /**
     * The no-argument Handler uses the Looper of the thread that first calls getInstance. Any
     * message it receives triggers reportVisibleRooms.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) { reportVisibleRooms() }
    }
    /**
     * Starts at 0, so a checkReport before any pause or detach reports immediately.
     */
    private var lastReportTime = 0L
    private var layoutManager: LinearLayoutManager? = null
    private var roomList: CopyOnWriteArrayList<RoomsInfo.AudioRoomInfo>? = null
    private var currentType: String? = null
    private var currentTypeName: String? = null

    /** 记录当前标签页及列表；该 type 上次记录的时间已超过 300 秒时立即上报可见房间 */
    fun attach(
        type: String,
        typeName: String,
        time: Long,
        manager: LinearLayoutManager,
        roomList: CopyOnWriteArrayList<RoomsInfo.AudioRoomInfo>
    ) {
        // The first attach for a type finds 0, so it never counts as expired. Example: a previous
        // time of 1,000,000 and a new time of 1,300,000 differ by 300,000, which reaches the
        // interval and reports.
        val lastType = typeReportTimes[type] ?: 0L
        val expired = lastType != 0L && (time - lastType) >= REPORT_INTERVAL_MS
        typeReportTimes[type] = time
        currentType = type
        currentTypeName = typeName
        this.layoutManager = manager
        this.roomList = roomList
        if (expired) reportVisibleRooms()
    }

    fun detach() {
        // 记录离开时间，供 checkReport 判断是否已超过 300 秒
        lastReportTime = System.currentTimeMillis()
        handler.removeCallbacksAndMessages(null)
        layoutManager = null
    }

    fun reportRoom(tagType: String, tagName: String, roomInfo: RoomsInfo.AudioRoomInfo?) {
        roomInfo ?: return
        val cache = tagRoomMap.getOrPut(tagType) { HashMap() }
        if (!cache.containsKey(roomInfo.roomNo)) {
            // Restarts the periodic timer, so the next visible-range report comes five minutes
            // after the latest individual report.
            scheduleTimeout()
            cache[roomInfo.roomNo] = RoomBrowseInfo().apply {
                roomReportTimestamp = System.currentTimeMillis()
                roomReportInfo = roomInfo
            }
            // The first tagId is sent, or 0 if there are none.
            RoomHotReporter.reportRoomHotData(
                roomInfo.roomNo, roomInfo.roomType, roomInfo.hot.toInt(),
                roomInfo.tagIds.getOrNull(0) ?: 0, roomInfo.tagName,
                tagType, tagName
            )
        } else {
            val cached = cache[roomInfo.roomNo]!!
            val now = System.currentTimeMillis()
            // Example: reported at 1,000,000 and seen again at 1,250,000 gives a gap of 250,000,
            // which is below the interval, so nothing is sent.
            if (now - cached.roomReportTimestamp >= REPORT_INTERVAL_MS) {
                scheduleTimeout()
                cached.roomReportTimestamp = now
                RoomHotReporter.reportRoomHotData(
                    roomInfo.roomNo, roomInfo.roomType, roomInfo.hot.toInt(),
                    roomInfo.tagIds.getOrNull(0) ?: 0, roomInfo.tagName,
                    tagType, tagName
                )
            }
        }
    }

    /** 距上次暂停已超 300 秒则立即上报，否则按剩余时间重新计时 */
    fun checkReport() {
        if (System.currentTimeMillis() - lastReportTime >= REPORT_INTERVAL_MS) {
            reportVisibleRooms()
        } else {
            // Example: paused 100,000 ms ago, so the timer is scheduled for the remaining 200,000
            // ms.
            scheduleTimeout(REPORT_INTERVAL_MS - (System.currentTimeMillis() - lastReportTime))
        }
    }

    /** 停止计时器并记录暂停时间 */
    fun pause() {
        lastReportTime = System.currentTimeMillis()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Reports items from the first visible position to the last completely visible one, inclusive.
     * It does not update tagRoomMap timestamps, so it runs independently of reportRoom's throttle.
     * currentType and currentTypeName must already be set by attach.
     */
    private fun reportVisibleRooms() {
        val list = roomList
        if (list.isNullOrEmpty()) return
        // Re-armed before the range checks, so the timer keeps cycling even when nothing is
        // visible or the layout manager is null.
        scheduleTimeout()
        var firstItemIndex = layoutManager?.findFirstVisibleItemPosition() ?: return
        val endPosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: return
        if (firstItemIndex < 0 || endPosition < 0 || firstItemIndex > endPosition) return
        do {
            // Items are sent only while the list has more than endPosition entries. Example: range
            // 2..4 with a list of size 5 reports items 2, 3 and 4.
            if (roomList != null && roomList!!.size > endPosition) {
                val room = roomList?.get(firstItemIndex)
                room?.let {
                    RoomHotReporter.reportRoomHotData(
                        it.roomNo, it.roomType,
                        it.hot.toInt(), it.tagIds.getOrNull(0)?.toInt() ?: 0,
                        it.tagName, currentType!!, currentTypeName!!
                    )
                }
            }
            firstItemIndex++
        } while (firstItemIndex != endPosition + 1)
    }

    /**
     * Pending messages are cleared first, so only one timer message is ever queued.
     */
    private fun scheduleTimeout(delayMs: Long = REPORT_INTERVAL_MS) {
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(1, delayMs)
    }
}
