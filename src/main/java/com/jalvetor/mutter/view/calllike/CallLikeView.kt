/*
 * Reads a short and a long duration from the CallLikeView styled attributes when the view is
 * built, using 1500 and 4500 when they are unset.
 */
package com.jalvetor.mutter.view.calllike

import android.content.Context
import android.util.AttributeSet

import com.jalvetor.mutter.R

class CallLikeView(context: Context, attr: AttributeSet) : AnimationLayout(context, attr) {

    var mLikeRes: MutableList<Int> = ArrayList()
    private var mShortDuration: Int = 0
    private var mLongDuration: Int = 0

    init {
        val ta = context.obtainStyledAttributes(attr, R.styleable.CallLikeView)
        // The indices 1 and 0 are positions in R.styleable.CallLikeView, so changing that array
        // changes which value each call reads.
        mShortDuration = ta.getInteger(1, 1500)
        mLongDuration = ta.getInteger(0, 4500)
        ta.recycle()
    }

}
