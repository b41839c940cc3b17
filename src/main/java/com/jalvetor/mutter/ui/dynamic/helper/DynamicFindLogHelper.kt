/*
 * Marks feed items as read once enough of each is on screen, recording their content ids through
 * FindStrategyCache.instance.recordFindReadId. bind stores the activity, list, optional header and
 * data list, then adds an AppBarLayout offset listener and a scroll listener, and both can call
 * checkRecyclerItem. refresh runs the same check 500 ms later and drops any run still pending. The
 * check uses one visibility test when the app bar is fully collapsed (offset 0) and another based
 * on the header height when it is not, so offset and headerHeight are state shared between the
 * listeners and the check.
 */
package com.jalvetor.mutter.ui.dynamic.helper

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.google.android.material.appbar.AppBarLayout

class DynamicFindLogHelper {
    /**
     * Distance the app bar can still collapse. For example, a totalScrollRange of 300 with a
     * verticalOffset of -100 gives 200, and the value is 0 when the bar is fully collapsed.
     */
    private var offset = 0
    /**
     * Stays 0 until a check reads a positive header height, and is never read again after that.
     */
    private var headerHeight = 0
    private var activity: Activity? = null
    private var recyclerView: RecyclerView? = null
    private var headerView: View? = null
    private var dataList: List<DynamicInfoBean?>? = null
    private var sourceTag: String? = null
    /**
     * Reused by every getLocalVisibleRect call so a scroll pass allocates no rects.
     */
    private val visibleRect = Rect()

    private fun checkRecyclerItem() {
        val currentActivity = activity
        if (ActivityUtils.isDestroyed(currentActivity) || recyclerView == null)
            return

        // A header that has not been laid out reports a height of 0, so this read is retried on
        // each check until it comes back positive.
        if (headerHeight <= 0 && headerView != null) {
            headerHeight = headerView!!.height
        }

        val layoutManager = recyclerView!!.layoutManager as? LinearLayoutManager ?: return
        val list = dataList
        if (list.isNullOrEmpty()) return

        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        var listTop = 0
        // Only the expanded-bar branch needs the list's top on screen, so the location is looked
        // up only then.
        if (offset != 0) {
            val location = IntArray(2)
            recyclerView?.getLocationOnScreen(location)
            listTop = location[1]
        }

        for (position in firstVisibleItem..lastVisibleItem) {
            val data = list.getOrNull(position)
            // The localIsRead flag lives on the bean, so an id is recorded at most once per data
            // item.
            if (data == null || data.localIsRead || data.content == null) continue
            val id = data.content?.id ?: continue

            val itemView = recyclerView?.findViewHolderForLayoutPosition(position)?.itemView ?: continue
            val itemHeight = itemView.height

            // When the bar is collapsed, the item must show more than a quarter of its height. For
            // example, an item 400 px tall needs a visible rect taller than 100 px.
            if (offset == 0) {
                itemView.getLocalVisibleRect(visibleRect)
                if (visibleRect.height() > itemHeight / 4) {
                    data.localIsRead = true
                    FindStrategyCache.instance.recordFindReadId(id.toString())
                }
            } else {
                // Without a measured header height the expanded-bar test cannot be computed, so
                // the item is skipped.
                if (headerHeight <= 0) continue
                val location = IntArray(2)
                itemView.getLocationOnScreen(location)
                val coordinateY = location[1]
                // Example: headerHeight 600, offset 200 and an item top 100 px below the list top
                // give 300. That exceeds a quarter of a 400 px item, so the item is marked read.
                val visibleHeight = headerHeight - offset - (coordinateY - listTop)
                if (itemHeight / 4 < visibleHeight) {
                    data.localIsRead = true
                    FindStrategyCache.instance.recordFindReadId(id.toString())
                }
            }
        }

    }

    private val handler = Handler()

    fun refresh() {
        // Clearing pending callbacks first means a burst of refresh calls results in a single
        // check.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ checkRecyclerItem() }, 500)
    }

    fun bind(appBar: AppBarLayout?, recView: RecyclerView, headView: View?, data: List<DynamicInfoBean?>, activity: Activity?, sourceTag: String?) {
        this.activity = activity
        this.recyclerView = recView
        this.headerView = headView
        this.dataList = data
        this.sourceTag = sourceTag

        // Only a nonzero offset triggers a check here, and the scroll listener covers the fully
        // collapsed state. Each bind call adds another listener.
        appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            offset = appBarLayout.totalScrollRange - Math.abs(i)
            if (offset != 0) checkRecyclerItem()
        })

        // Runs the check on every scroll callback without any debounce.
        recView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                checkRecyclerItem()
            }
        })
    }
}
