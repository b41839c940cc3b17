/*
 * Empty state-change callback used as `PaperAircraftStateDialog`'s default listener.
 */
package com.jalvetor.mutter.ui.talk.dialog

object PaperAircraftStateDefaultCallback :(Boolean) -> Unit{
    override fun invoke(stateChanged: Boolean) {}
}
