/*
 * Scrolls queued child views right to left across horizontal lanes, with at most one entering view
 * per lane. addDanmaku queues a view for a lane, and fillLane starts it only when that lane's
 * laneBusy flag is clear. runLaneAnimation then moves the view's translationX linearly from width
 * to -width. During the move, updateItemPosition frees the lane once the view has moved far enough
 * in, and pulls the next queued view for that lane. lanePositions is rebuilt in onSizeChanged and
 * must be filled before an animation reads it.
 */
package com.jalvetor.mutter.ui.room.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.LogUtils

class DanmakuLayout @JvmOverloads constructor(
    context: Context,
    set: AttributeSet?

) : FrameLayout(context, set) {

    /**
     * Raising it grows laneBusy and keeps the existing flags, but lowering it never shrinks the
     * array; if the layout is already sized, the lane Y positions are recomputed at once.
     */
    var laneCount: Int = 4           // 弹幕行数
        set(value) {
            field = value
            if (value > laneBusy.size) laneBusy = laneBusy.copyOf(value)
            if (height > 0) onSizeChanged(width, height, width, height)
        }
    /**
     * The value is converted with dp2px and used as pixels per second in the duration formula.
     */
    var speedDpPerSec: Int = DisplayUtils.dp2px(50f)       // 滚动速度
    /**
     * The previous view's right edge must be this many pixels inside the right border before its
     * lane takes the next view.
     */
    var safeDistancePx: Int = DisplayUtils.dp2px(30f)     // 最小进入间距阈值

    private val lanePositions = mutableListOf<Int>()      // 缓存每一行的Y坐标
    private val pendingViews = ArrayDeque<Pair<View, Int>>() // 待执行的弹幕（View, 行号）
    /**
     * Sized from the initial laneCount and grown whenever laneCount is raised above its size.
     */
    private var laneBusy = BooleanArray(laneCount) { false } // 行占用状态
    private val runningAnimators = mutableListOf<ValueAnimator>() // 追踪运行中的动画

    private var lastLane = -1

    /* ================= 核心调用 ================= */

    /**
     * 添加一条弹幕
     * @param view 弹幕 View（需业务侧提前创建）
     * @param laneIndex 指定行号，为空时按行轮询
     */
    fun addDanmaku(view: View, laneIndex: Int? = null) {
        //实现轮询
        val laneIndex = laneIndex ?: run {
            // Wraps after the last lane, e.g. with laneCount 4 the picks run 0, 1, 2, 3, 0.
            if (lastLane >= laneCount - 1) {
                lastLane = 0
            } else {
                lastLane++
            }
            lastLane
        }
        // 将View和指定行号加入待执行队列
        pendingViews.add(view to laneIndex)
        // 尝试填充当前行
        fillLane(laneIndex)
    }

    /**
     * 回收弹幕，并清理已结束的动画
     */
    private fun recycle(view: View) {
        if (view.parent != null) {
            removeView(view)
        }
        runningAnimators.removeAll { !it.isRunning } // 清理已结束的动画
    }

    /**
     * 清空所有资源+停止动画
     */
    fun clearAll() {
        // 取消所有动画
        runningAnimators.toList().forEach { it.cancel() }
        // Each cancel runs recycle, which edits runningAnimators, so the loop above iterates a
        // copy.
        runningAnimators.clear()
        // 清空队列和View
        pendingViews.clear()
        removeAllViews()
    }

    /* ================= 内部逻辑 ================= */

    // 尝试填充指定行（仅当行空闲且有待执行内容时）
    private fun fillLane(laneIndex: Int) {
        if (laneBusy[laneIndex]) return // 行忙碌，不填充
        // 找到待执行队列中属于该行的第一个View
        val pair = pendingViews.firstOrNull { it.second == laneIndex } ?: return
        pendingViews.remove(pair) // 移除待执行队列

        laneBusy[laneIndex] = true // 标记行为忙碌
        addToLane(pair.first, laneIndex) // 添加到父布局并执行动画
    }

    // 添加View到指定行并配置动画
    private fun addToLane(view: View?, laneIndex: Int) {
        //隐藏，防止动画开始前漏出来
        view?.visibility = GONE
        // The view is GONE while it is added so it can't flash at its default position; the post
        // defers the animation to a later message-queue turn.
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        view?.post { runLaneAnimation(laneIndex, view) }
    }

    // 执行行动画
    private fun runLaneAnimation(laneIndex: Int, view: View) {
        // 布局已脱离窗口时不执行
        if (!isAttachedToWindow) {
            laneBusy[laneIndex] = false
            return
        }

        // 1. 设置View的Y坐标（对应行）
        view.translationY = lanePositions[laneIndex].toFloat()

        // 2. 动画起点：屏幕右侧外
        val start = width.toFloat()
        // 3. 动画终点：屏幕左侧外
        val end = -width.toFloat()
        view.translationX = start // 设置初始位置

        // 4. 计算动画时长（基于起点距离和速度）
        val durationMs = ((start / speedDpPerSec) * 1000).toLong()

        // 5. 创建属性动画
        ValueAnimator.ofFloat(start, end).apply {
            duration = durationMs // 匀速动画时长
            interpolator = LinearInterpolator() // 匀速插值（无加速/减速）
            // 6. 预留缓冲区判断替代碰撞检测（核心！）
            addUpdateListener { updateItemPosition(view, laneIndex, it) }
            // 7. 动画生命周期回调：开始时显示，结束或取消时回收
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // 可显示弹幕（防止预加载时闪现）
                    view.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    recycle(view)
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Frees the lane only if this view has not released it already (tag true);
                    // otherwise a newer view may hold the lane.
                    if (view.tag != true) laneBusy[laneIndex] = false
                    recycle(view)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            // 8. 启动动画
            runningAnimators.add(this)
            start()
        }
    }

    private fun updateItemPosition(view: View, laneIndex: Int, va: ValueAnimator) {
        val curX = va.animatedValue as Float

        view.translationX = curX

        // 如果当前View所在的行绘制过程超过安全距离。再触发下一个弹幕进入
        if (view.tag != true && laneBusy[laneIndex] && curX + view.measuredWidth < width - safeDistancePx
        ) {
            // Reached once the right edge passes width - safeDistancePx, e.g. with width 1080,
            // safe distance 90 and view width 300, when curX drops below 690. The tag makes this
            // release happen once per view.
            view.tag = true
            laneBusy[laneIndex] = false
            fillLane(laneIndex)
            LogUtils.i("danmakuLog", laneBusy)

        }
    }

    // 生命周期：布局尺寸变化时（如横竖屏切换），重新计算行坐标
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        lanePositions.clear()
        // 单行时居中
        if (laneCount <= 1) {
            lanePositions.add(h / 2)
            return
        }
        // Lanes split the height evenly from the top, e.g. h 400 with 4 lanes gives Y values of 0,
        // 100, 200 and 300.
        val laneHeight = h / laneCount
        repeat(laneCount) { index ->
            lanePositions.add(index * laneHeight) // 每行Y坐标
        }
    }

    // 生命周期：布局从窗口分离时，取消动画并清空待执行队列
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        runningAnimators.toList().forEach { it.cancel() }
        runningAnimators.clear()
        pendingViews.clear()
    }
}
