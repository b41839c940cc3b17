/*
 * Reacts to the end of a voice-file download for another user's message. On success it hides the
 * row's indicators, plays the file and records the message's receive state. The holder, activity
 * and bean are fixed at construction, and taskStart does nothing.
 */
package com.jalvetor.mutter.game

import android.view.View
import com.jalvetor.mutter.im.manager.ImManager
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2

class OtherMessageDownloadListener : DownloadListener2 {

    private val holder: GroupWoldGameActivity.OtherMessageHolder
    private val activity: GroupWoldGameActivity
    private val data: GameWorldHistoryBean

    constructor(holder: GroupWoldGameActivity.OtherMessageHolder, activity: GroupWoldGameActivity, data: GameWorldHistoryBean) {
        this.holder = holder
        this.activity = activity
        this.data = data
    }

    override fun taskStart(task: DownloadTask) {
    }

    /**
     * This runs for every end cause. Playback happens only for a completed download and while both
     * the send-state view and the activity's voice helper exist.
     */
    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
        if (cause == EndCause.COMPLETED && holder.ivMessageSendState != null && activity.chatVoiceHelper != null) {
            holder.ivMessageSendState!!.setVisibility(View.INVISIBLE)
            holder.ivOtherMessageVoiceRead!!.setVisibility(View.INVISIBLE)
            activity.chatVoiceHelper!!.playVoice(task.getFile(), holder.ivMessageVoiceState)
            // The same state value goes to the bean and, keyed by customMessageId, to ImManager,
            // so the in-memory row and ImManager's record agree.
            data.receiveState = 333
            ImManager.setUnreadCount(data.customMessageId, 333, null)
        }
    }

}
