/*
 * Inflates the lyric demo layout through data binding, attaches it to itself, and exposes the
 * binding as mDataBind so callers can reach the layout's views.
 */
package com.jalvetor.mutter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.LayoutLyricDemoBinding

class LyricTemplateDemoView: FrameLayout{
    /**
     * Declared nullable but assigned by both constructors before any caller can read it.
     */
    var mDataBind: LayoutLyricDemoBinding? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initViews(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        mDataBind = DataBindingUtil.inflate(
            LayoutInflater.from(getContext()),
            R.layout.layout_lyric_demo,
            this,
            true
        )
    }

}
