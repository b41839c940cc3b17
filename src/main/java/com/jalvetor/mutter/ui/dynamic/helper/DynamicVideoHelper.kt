/*
 * Finds the first video player in the list that is more than 80% visible and passes it to
 * onPlayerSelected when scrolling stops, and releases playback when the view holding the current
 * player is detached. setDate stores the list, data and autoPlay flag, then adds a child-detach
 * listener and a scroll-state listener that calls playVisibleVideo on idle. With autoPlay on, the
 * chosen item's content id is also recorded through FeedStrategyCache before the callback runs.
 * The callback does nothing by default, so selection has no effect until a caller assigns it.
 */
package com.jalvetor.mutter.ui.dynamic.helper

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.utils.ActivityUtils

class DynamicVideoHelper {

    private var autoPlay = false
    private var activity: Activity? = null
    private var recyclerView: RecyclerView? = null
    private var dataList: MutableList<DynamicInfoBean>? = null
    private val visibleRect = Rect()
    /**
     * 找到可见面积超过 80% 的 Jzvd 后回调，默认不做处理
     */
    var onPlayerSelected: (Jzvd) -> Unit = { }

    /**
     * 计算视图的可见百分比
     */
    private fun visibleFraction(view: View?): Float {
        // A missing player counts as invisible.
        if (view == null)
            return 0f

        val totalHeight = view.height.toFloat()
        val rect = Rect()
        // getLocalVisibleRect returns false when the view is fully clipped, which yields 0.
        if (!view.getLocalVisibleRect(rect)) {
            return 0f
        }

        val visibleHeight = (rect.bottom - rect.top).toFloat()
        // Example: a 400 px player with a rect from 0 to 300 gives 0.75, which fails the 0.8 test.
        // A zero height with an empty rect gives NaN, which also fails.
        return visibleHeight / totalHeight
    }

    /**
     * 滑动停止时调用，找到可视区域内可见面积超过 80% 且状态不为 5 的 Jzvd
     */
    fun playVisibleVideo() {
        val currentActivity = activity
        if (ActivityUtils.isDestroyed(currentActivity)) return

        val rv = recyclerView ?: return
        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
        val data = dataList ?: return
        if (data.isEmpty()) return

        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // Positions are scanned from top to bottom, and the scan returns on the first match, so
        // the topmost qualifying player wins.
        for (position in firstVisibleItem..lastVisibleItem) {
            val view = rv.findViewHolderForLayoutPosition(position)?.itemView ?: continue
            val jzvd = view.findViewById<Jzvd>(R.id.videoplayer) ?: continue
            // A player with state 5 is passed over and the scan moves on to the next position.
            if (visibleFraction(jzvd) > 0.8f && jzvd.state != 5) {
                if (autoPlay) {
                    // Data is indexed by layout position, so the list must line up with the
                    // adapter's positions.
                    val item = data[position]
                    item?.content?.let {
                        // 记录已读 id
                        FeedStrategyCache.instance.recordReadId(it.id.toString())
                    }
                }

                onPlayerSelected(jzvd)
                return
            }
        }

    }

    /**
     * 设置 RecyclerView 数据
     */
    fun setDate(
        recView: RecyclerView,
        data: MutableList<DynamicInfoBean>,
        autoPlay: Boolean,
        activity: Activity?
    ) {
        this.autoPlay = autoPlay
        this.activity = activity
        this.recyclerView = recView
        this.dataList = data

        // Each setDate call adds another pair of listeners.
        recView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {}

            override fun onChildViewDetachedFromWindow(view: View) {
                val jzvd = view.findViewById<Jzvd>(R.id.videoplayer) ?: return
                // Playback is released only when the detached view's source contains the URL now
                // playing, so detaching any other player leaves playback untouched.
                if (Jzvd.CURRENT_JZVD != null &&
                    jzvd.jzDataSource != null &&
                    jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.currentUrl)
                ) {
                    // A current player whose screen equals 1 is left running.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos()
                    }
                }
            }
        })

        recView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Selection runs only once scrolling has fully stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideo()
                }
            }
        })
    }


}
