/*
 * Animates its own height between a collapsed height and the height its children measure to. A
 * styled attribute sets the collapsed height, 50 dp by default. toggle flips the expanded flag and
 * runs an ObjectAnimator on animPercent from 0 to 1, and each animPercent change requests a layout
 * so onMeasure can interpolate the height for the current direction. The view starts fully
 * expanded.
 */
package com.jalvetor.mutter.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jalvetor.mutter.R.styleable
import com.jalvetor.mutter.utils.DisplayUtils

class ExpandFrameLayout : FrameLayout {

    private var collapsedHeight = 0
    /**
     * Height from the normal FrameLayout pass, captured before onMeasure replaces it with the
     * interpolated value.
     */
    private var measuredHeight = 0
    private var expanded = true

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val array =
            context.obtainStyledAttributes(attrs, styleable.ExpandFrameLayout)
        collapsedHeight = array.getDimensionPixelSize(0, DisplayUtils.dp2px(50f).toInt())
        array.recycle()

        expand()
    }

    private fun expand() {
        animPercent = 1f
        expanded = true
    }

    /**
     * Progress of the current transition, 0 to 1; every change requests a layout so the height
     * follows the animation frame by frame.
     */
    var animPercent: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }

    private fun startAnimation() {
        // The animator finds the setter by the name "animPercent", so the property and this string
        // must stay in step.
        val animation = ObjectAnimator.ofFloat(this, "animPercent", 0f, 1f)
        animation.duration = 500
        animation.start()
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    /**
     * @return true: expand; false: collapse.
     */
    fun toggle(): Boolean {
        expanded = !expanded
        startAnimation()
        return expanded
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredHeight = getMeasuredHeight()
        // With no children the normal measured height is kept unchanged.
        if (childCount > 0) {
            // Worked example with collapsed 150 px and full 600 px at animPercent 0.5: expanding
            // gives 150 + 450 * 0.5 = 375, collapsing gives 600 - 225 = 375; at 1 they end at 600
            // and 150.
            if (expanded) {
                setMeasuredDimension(
                    getMeasuredWidth(), collapsedHeight + ((measuredHeight - collapsedHeight) *
                            animPercent).toInt()
                )
            } else {
                setMeasuredDimension(
                    getMeasuredWidth(),
                    measuredHeight - ((measuredHeight - collapsedHeight) * animPercent).toInt()
                )
            }
        }

    }
}
