/*
 * Listens to the SVGA player, ignores steps and pauses, and shows the dialog's reward panel once
 * the animation finishes.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import com.opensource.svgaplayer.SVGACallback

class SvgaCallback internal constructor(private val dialog: SignatureDialog2) : SVGACallback {

    override fun onStep(frame: Int, percentage: Double) {
    }

    override fun onPause() {
    }

    override fun onFinished() = SignatureDialog2.showGoodsPanelFor(dialog)
}
