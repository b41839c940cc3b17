/*
 * Shows a result dialog with a description, one of two images chosen by level, and a seek-again
 * button that calls a callback set by the caller. setContent only stores the values, and they are
 * applied to the views inside show(). setContent must therefore be called before show.
 */
package com.jalvetor.mutter.drifting.dialog

import ai.zile.app.base.view.round.RoundTextView
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class DriftingBottleSpecialDialog(context: Context) : AnimatedBaseDialog(context) {

    private var level: Int = 0
    private var description: String? = null

    /**
     * Does nothing unless assigned; pressing the button does not dismiss the dialog.
     */
    var onSeekAgain: () -> Unit = {}

    private fun onSeekAgainClicked(view: View) {
        onSeekAgain()
    }

    private fun bindContent() {
        findViewById<TextView>(R.id.tvDriftingBottlesSpecialDes).text = description
        // Level 3 shows the silver image and hides the other. Every other level, including the
        // default 0, does the reverse.
        if (level == 3) {
            findViewById<ImageView>(R.id.ivDriftingBottlesSpecial).visibility = View.GONE
            findViewById<ImageView>(R.id.ivDriftingBottlesSilver).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivDriftingBottlesSpecial).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivDriftingBottlesSilver).visibility = View.GONE
        }
    }

    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById<RoundTextView>(R.id.tvDriftingBottlesSpecialSeekAgain), Consumer { view -> onSeekAgainClicked(view) })
    }

    fun setContent(level: Int, description: String?) {
        this.level = level
        this.description = description
    }

    override fun show() {
        super.show()
        // Runs after super.show() so the views exist; calling setContent while the dialog is
        // showing takes effect only at the next show.
        bindContent()
    }

    override fun createContentView(group: ViewGroup): View {
        return layoutInflater.inflate(com.jalvetor.coolcp.R.layout.dialog_drifting_bottles_special_layout, group, false)
    }
}
