/*
 * Empty callback used as the spend-gold dialog's default confirm action.
 */
package com.jalvetor.mutter.ui.talk.dialog

object PaperAircraftSpendGoldDefaultCallback: () -> Unit {
    override fun invoke() {

    }
}
