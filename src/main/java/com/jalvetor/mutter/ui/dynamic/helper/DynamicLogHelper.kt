/*
 * Reports list exposure events through ContentReporter.trackListViewed for items that are more
 * than half visible once scrolling settles. bind stores the list, data and source, then adds an
 * app bar listener that only updates scrollOffset, plus a scroll-state listener. Reaching idle
 * schedules logVisibleItems after delayMs, and any other state cancels the pending run, so a pass
 * runs only after 750 ms at rest. refresh schedules the same pass. loggedIds holds the ids counted
 * as on screen in the last pass, so an item that stays visible is not reported again. lastLogTimes
 * limits repeat reports of an id to one per logIntervalMs.
 */
package com.jalvetor.mutter.ui.dynamic.helper

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.google.android.material.appbar.AppBarLayout

class DynamicLogHelper {

    private var scrollOffset = 0
    private var activity: Activity? = null
    private var recyclerView: RecyclerView? = null
    private var dataList: List<DynamicInfoBean?>? = null
    private var source: String? = null
    private val visibleRect = Rect()
    private val handler = Handler()

    /**
     * Maps an id to the time of its last report in milliseconds. Entries are never removed.
     */
    private val lastLogTimes = HashMap<Int, Long>()
    /**
     * The whole list is replaced at the end of each pass. An id found in it suppresses reporting
     * even when the interval has passed.
     */
    private var loggedIds = ArrayList<Int>() // 存储当前可视 item 的 id
    /**
     * An id that scrolls away and comes back within 60 s is not reported again.
     */
    private var logIntervalMs = 60_000
    private var delayMs = 750L

    // 当滑动停止时调用，只记录可视区域内满足高度要求的 item
    private fun logVisibleItems() {
        val currentActivity = activity
        if (ActivityUtils.isDestroyed(currentActivity)) return
        val rv = recyclerView ?: return
        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
        val data = dataList ?: return
        if (data.isEmpty()) return

        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        val currentLoggedIds = ArrayList<Int>()

        for (position in firstVisibleItem..lastVisibleItem) {
            val itemView = rv.findViewHolderForLayoutPosition(position)?.itemView ?: continue
            itemView.getLocalVisibleRect(visibleRect)
            // Despite its name, itemHeight is the visible height, while actualHeight below is the
            // full height.
            val itemHeight = visibleRect.height()

            val actualHeight = itemView.height

            // Example: the last visible item shows 500 px with scrollOffset 200, giving 300.
            // Against an actualHeight of 700, 300 is not more than 350, so the item does not
            // count.
            val visibleHeight = if (position == lastVisibleItem && scrollOffset != 0 && (data.size > 3)) {
                // 最后一个 item 且存在偏移
                itemHeight - scrollOffset
            } else itemHeight

            if (visibleHeight > actualHeight / 2) {
                val item = data.getOrNull(position) ?: continue
                val content = item.content ?: continue
                val id = content.id
                currentLoggedIds.add(id)

                // Only ids absent from the previous pass can be reported, though they are added to
                // currentLoggedIds either way.
                if (!loggedIds.contains(id)) {
                    val lastTime = lastLogTimes[id]
                    val now = System.currentTimeMillis()
                    // An id reported 30 s ago is skipped here. It is still kept in
                    // currentLoggedIds, so it is not retried while it stays on screen.
                    if (lastTime == null || now - lastTime > logIntervalMs) {
                        lastLogTimes[id] = now

                        // 埋点上报：动态列表曝光
                        ContentReporter.trackListViewed(
                            contentId = id.toString(),
                            publisherId = content.userId.toString(),
                            sourceTab = source,
                            sourceName = dataList?.getOrNull(position)?.userInfo?.userName,
                            contentType = ContentReporter.categoryLabel(content.category),
                            index = position
                        )
                    }
                }
            } else if (visibleHeight > 0) {
                // 部分可见且已记录过的 item 继续保留，避免重复上报
                dataList?.getOrNull(position)?.content?.let {
                    // An item that is at most half visible keeps its place only if it was already
                    // counted. A newly partial item is not added, so it can be reported once it
                    // grows past half.
                    if (loggedIds.contains(it.id)) {
                        currentLoggedIds.add(it.id)
                    }
                }
            }
        }

        // 移除已不可见的 item
        loggedIds = currentLoggedIds
    }

    // 延迟 0.75秒后上报
    fun rescheduleLog() {
        // Cancelling before posting restarts the 750 ms wait on each call.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ logVisibleItems() }, delayMs)
    }

    fun refresh() {
        rescheduleLog()
    }

    // 绑定 RecyclerView 和滑动监听
    fun bind(appBar: AppBarLayout?, recView: RecyclerView, data: List<DynamicInfoBean?>, activity: Activity?, source: String?) {
        this.activity = activity
        this.recyclerView = recView
        this.dataList = data
        this.source = source

        // Only stores the offset, and no pass is triggered from here.
        appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            scrollOffset = appBarLayout.totalScrollRange - Math.abs(verticalOffset)
        })

        recView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any non-idle state cancels a pending pass, so a fling or drag never reports
                // mid-scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) rescheduleLog()
                else handler.removeCallbacksAndMessages(null)
            }
        })
    }
}
