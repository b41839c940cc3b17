/*
 * Gives animated frame layouts a shared lifecycle: attaching creates the animator-set list and
 * evaluator holder if they are absent, and detaching calls reset. Reset removes the child views,
 * cancels each set after clearing its listeners, and empties both stores. Measured width and
 * height are cached on every measure and size change.
 */
package com.jalvetor.mutter.view.calllike

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.jalvetor.mutter.view.calllike.anim.EvaluatorHolder

/**
 * Base layout that owns the animator sets and evaluator record of its animations
 * and releases them when it is detached.
 */
abstract class AnimationLayout : FrameLayout {
    /**
     * Null until the first attach; reset empties the list but keeps it, so a reattached view
     * reuses the same list.
     */
    var mAnimatorSets: MutableList<AnimatorSet>? = null
    var mEvaluatorRecord: EvaluatorHolder? = null
    var mViewWidth = 0
    var mViewHeight = 0
    var mPicWidth = 0f
    var mPicHeight = 0f

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    open fun reset() {
        removeAllViews()
        if (mAnimatorSets != null) {
            for (animatorSet in mAnimatorSets!!) {
                // Listeners are cleared before cancel so that cancel's cancel and end callbacks do
                // not run during teardown.
                animatorSet.listeners.clear()
                animatorSet.cancel()
            }
            mAnimatorSets?.clear()
        }
        if (mEvaluatorRecord != null) {
            mEvaluatorRecord?.clearEvaluators()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mAnimatorSets == null) {
            mAnimatorSets = ArrayList()
        }
        if (mEvaluatorRecord == null) {
            mEvaluatorRecord = EvaluatorHolder()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mViewWidth = measuredWidth
        mViewHeight = measuredHeight
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mViewWidth = measuredWidth
        mViewHeight = measuredHeight
    }
}
