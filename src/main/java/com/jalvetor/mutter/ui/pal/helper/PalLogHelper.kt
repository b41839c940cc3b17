/*
 * Logs exposure of pal cards in a RecyclerView once scrolling settles. bind stores the list,
 * activity and source, and adds two listeners: one tracks how much the AppBarLayout can still
 * collapse, the other schedules a check 750 ms after the list goes idle and cancels it while
 * scrolling. Each check walks the visible rows and tracks an item through PartnerTracker when more
 * than half of it shows, it was not counted in the previous pass, and its id was not tracked in
 * the last 60 s. loggedIds carries the ids counted in one pass over to the next.
 */
package com.jalvetor.mutter.ui.pal.helper

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.analytics.PartnerTracker
import com.jalvetor.mutter.ui.pal.bean.PalInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.PalEditHelper
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * 搭子曝光日志 Helper
 */
class PalLogHelper {

    private var activity: Activity? = null
    private var infos: List<PalInfo>? = null
    private var source: String? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The app bar's totalScrollRange minus the absolute vertical offset: with a range of 300 and
     * an offset of -100 it is 200.
     */
    private var appBarOffset = 0
    /**
     * Replaced whole at the end of each pass, so an id counts as new again once it drops out.
     */
    private var loggedIds: MutableList<Int> = ArrayList()
    private val visibleRect = Rect()
    private var handler = Handler()
    private var lastLogTimes: HashMap<Int, Long> = HashMap()
    /**
     * Minimum gap, in milliseconds, between two tracks of the same id; lastLogTimes entries are
     * only added or overwritten.
     */
    private var logIntervalMs = 60 * 1000
    private var checkDelayMs = 750L

    private fun logVisibleItems() {
        if (ActivityUtils.isDestroyed(activity) || recyclerView == null) return

        val layoutManager = recyclerView!!.layoutManager
        // Only a LinearLayoutManager is supported; with any other manager nothing is logged.
        if (layoutManager !is LinearLayoutManager) return
        val data = infos
        if (data.isNullOrEmpty()) return

        var i = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        val visibleLogIds = ArrayList<Int>()

        var child: View
        var visibleHeight: Int
        while (i <= end) {
            val currentPosition = i
            i++
            val viewHolder = recyclerView!!.findViewHolderForLayoutPosition(currentPosition) ?: continue
            child = viewHolder.itemView
            child.getLocalVisibleRect(visibleRect)
            visibleHeight = visibleRect.height()
            // For the last visible row, when the app bar has offset left and the list has more
            // than 3 items, that many pixels count as hidden: 400 visible minus 200 leaves 200,
            // too little for a 500-pixel row.
            if (currentPosition == end && appBarOffset != 0 && (infos?.size ?: 0) > 3) {
                visibleHeight -= appBarOffset
            }

            // More than half must show: a 300-pixel row needs at least 151 visible pixels.
            if (visibleHeight > child.height / 2) {
                infos?.getOrNull(currentPosition)?.let { info ->
                    visibleLogIds.add(info.id)
                    if (!loggedIds.contains(info.id)) {
                        val lastLogged = lastLogTimes[info.id]
                        // A newly shown id is still skipped if it was tracked less than 60 s ago.
                        if (lastLogged == null || System.currentTimeMillis() - lastLogged > logIntervalMs) {
                            lastLogTimes[info.id] = System.currentTimeMillis()
                            PartnerTracker.trackListViewed(
                                info.id,
                                info.userId,
                                PalEditHelper.getTypeName(info.type),
                                currentPosition,  // 列表位置
                                source ?: ""
                            )
                        }
                    }
                }
            } else if (visibleHeight > 0) {
                infos?.getOrNull(currentPosition)?.let { info ->
                    if (loggedIds.contains(info.id)) {
                        visibleLogIds.add(info.id)
                    }
                }
            }
        }

        loggedIds = visibleLogIds
    }

    @Suppress("unused")
    fun scheduleLog() {
        // Dropping pending checks first means repeated calls collapse into one run, checkDelayMs
        // after the last call.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ logVisibleItems() }, checkDelayMs)
    }

    @Suppress("unused")
    fun refreshLog() {
        scheduleLog()
    }

    fun bind(
        appBarLayout: AppBarLayout?,
        recyclerView: RecyclerView,
        infos: List<PalInfo>,
        activity: Activity?,
        source: String?
    ) {
        this.activity = activity
        this.recyclerView = recyclerView
        // Items are read by layout position, so this list must line up with the adapter's rows.
        this.infos = infos
        this.source = source

        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset: Int ->
            appBarOffset = layout.totalScrollRange - abs(verticalOffset)
        })

        // Each bind call adds another pair of listeners, and bind schedules no check itself: the
        // first pass comes from an idle scroll or a scheduleLog call.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleLog()
                } else {
                    // Any non-idle state, such as dragging or settling, cancels a pending check,
                    // so nothing is logged mid-scroll.
                    handler.removeCallbacksAndMessages(null)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
        })
    }
}
