/*
 * Plays a goods SVGA animation for a gift id in one of two SVGA views inflated from a layout.
 * showGift first stops anything already playing, then looks the id up in GoodsResourceManager.
 * Grade 2 items go to the middle view and grade 3 items to the high view, while other grades and
 * unknown ids play nothing. The animating flag links showGift and stopAnimations, so the views are
 * only stopped after something was started.
 */
package com.jalvetor.mutter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.utils.SvgaUtils
import com.opensource.svgaplayer.SVGAImageView

class DynamicGiftShowView : FrameLayout {

    private var highView: SVGAImageView? = null
    private var middleView: SVGAImageView? = null

    /**
     * Set only when a grade 2 or 3 animation starts; stopAnimations checks it, so a second stop in
     * a row skips the stop calls.
     */
    private var animating = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_dynamic_gif_show, this, true)
        highView = findViewById(R.id.svga_high)
        middleView = findViewById(R.id.svga_middle)
    }

    fun showGift(id: Int) {
        stopAnimations()
        // Goods are keyed by string, so the Int is converted; showGift(17) looks up "17" and
        // passes "17" to SvgaUtils as well.
        val item = GoodsResourceManager.getInstance().findGoodsById(id.toString())
        if (item != null) {
            when (item.grade) {
                2 -> {
                    animating = true
                    SvgaUtils.playGoodsSvga(middleView, id.toString())
                }
                3 -> {
                    animating = true
                    SvgaUtils.playGoodsSvga(highView, id.toString())
                }
            }
        }
    }

    fun stopAnimations() {
        if (animating) {
            // Both views are stopped because the flag does not record which one was started; true
            // is the SVGA player's clear argument.
            highView?.stopAnimation(true)
            middleView?.stopAnimation(true)
            animating = false
        }
    }
}
