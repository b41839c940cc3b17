/*
 * LinearLayout holding an AnimatorSet and listener set from outside, which it tears down when it
 * is detached from the window.
 */
package com.jalvetor.mutter.view

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class CustomsGiftLy: LinearLayout {
    var mListener: AnimatorListenerAdapter? = null

    var mScaleSet: AnimatorSet? = null

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listener before cancel keeps cancel's callbacks from reaching it.
        mScaleSet?.removeListener(mListener)
        mScaleSet?.cancel()
        mScaleSet = null
    }
}
