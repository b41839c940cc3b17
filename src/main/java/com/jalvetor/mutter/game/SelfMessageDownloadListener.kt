/*
 * Plays a voice file that has finished downloading for one of the user's own messages. It uses the
 * activity's voice helper and the row's voice-state view, and taskStart does nothing.
 */
package com.jalvetor.mutter.game

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2

class SelfMessageDownloadListener : DownloadListener2 {

    private val holder: GroupWoldGameActivity.SelfMessageHolder
    private val activity: GroupWoldGameActivity


    constructor(holder: GroupWoldGameActivity.SelfMessageHolder, activity: GroupWoldGameActivity) {
        this.holder = holder
        this.activity = activity
    }

    override fun taskStart(task: DownloadTask) {
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
        // Any cause other than COMPLETED, or a missing view or helper, ends the call with no
        // effect.
        if (cause == EndCause.COMPLETED && holder.ivMessageVoiceState != null && activity.chatVoiceHelper != null) {
            activity.chatVoiceHelper!!.playVoice(task.getFile(), holder.ivMessageVoiceState)
        }
    }

}
