/*
 * Shows a box-opening prompt. Each time it is shown it reports that the stored box was viewed,
 * plays the animation picked by the box id, and labels the box by name. Tapping the open button
 * closes the dialog and hands the box id to the listener. setBoxInfo has to be called before show,
 * because rendering reads the stored info only at show time.
 */
package com.jalvetor.mutter.ui.dynamic.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.dynamic.bean.BoxReceiveInfo
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.functions.Consumer

/**
 * 开奖页
 *
 */
class BoxOpenDialog(context: Context) : AnimatedBaseDialog(context), Consumer<View> {
    /**
     * Stays null until setBoxInfo runs. While it is null, showing renders nothing and the open
     * button only closes the dialog.
     */
    private var boxInfo: BoxReceiveInfo? = null
    private var listener: OnBoxOpenListener? = null
    private fun renderBox() {
        boxInfo?.let { boxReceiveInfo ->
            ContentReporter.trackTaskBoxViewed(boxReceiveInfo.boxName)
            // Ids 1, 2 and 3 each pick their own asset. Any other id plays no animation, but the
            // label below is still set.
            when (boxReceiveInfo.boxId) {
                1 -> {
                    SvgaUtils.playAssetSvga(findViewById<SVGAImageView>(R.id.svgaBoxOpenBox), "box/svga_box_big_copper.svga")
                }
                2 -> {
                    SvgaUtils.playAssetSvga(findViewById<SVGAImageView>(R.id.svgaBoxOpenBox), "box/svga_box_big_sliver.svga")
                }
                3 -> {
                    SvgaUtils.playAssetSvga(findViewById<SVGAImageView>(R.id.svgaBoxOpenBox), "box/svga_box_big_gold.svga")
                }
            }
            findViewById<TextView>(R.id.tvBoxOpenDes).text = "获取${boxReceiveInfo.boxName}"
        }

    }

    override fun show() {
        super.show()
        // Runs after super.show() on every show, so a reopened dialog re-reads the current info
        // and reports another view.
        renderBox()
    }

    override fun initViews() {
        // Taps on the open button reach accept through the throttling helper, with this dialog as
        // the consumer.
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.ivBoxOpenOpen), this)
    }

    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(
                R.layout.dialog_box_open_layout, container, false
        )
    }

    override fun accept(it: View?) {
        when (it?.id) {
            R.id.ivBoxOpenOpen -> {
                // The dialog closes before the listener is called. With no box info, the tap only
                // closes it.
                dismiss()
                boxInfo?.let { boxReceiveInfo ->
                    listener?.onBoxOpen(boxReceiveInfo.boxId)
                }
            }
        }
    }

    fun setBoxInfo(boxReceiveInfo: BoxReceiveInfo) {
        this.boxInfo = boxReceiveInfo
    }

    fun setListener(l: OnBoxOpenListener) {
        this.listener = l
    }

    interface OnBoxOpenListener {
        fun onBoxOpen(id: Int)
    }

}
