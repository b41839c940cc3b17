package com.jalvetor.mutter.manager

import com.jalvetor.mutter.network.api.ContentWatchReporter

/**
 * Tells the server which works is being watched (report_content_watch), once per play: the feed
 * and detail players call report() each time playback starts or resumes, and repeats for the same
 * works are dropped until tick() (the play paused or ended) or reset() (a new source is being
 * prepared) lets the next start count again.
 */
class ThrottledStateReporter private constructor() {

    /** Content id of the works last reported, 0 when the next start should be reported. */
    private var reportedWorksId = 0

    fun report(worksId: Int, worksUserId: Int) {
        if (worksId == reportedWorksId) {
            return
        }
        reportedWorksId = worksId
        ContentWatchReporter.reportContentWatch(worksId, worksUserId)
    }

    fun tick() {
        reportedWorksId = 0
    }

    fun reset() {
        reportedWorksId = 0
    }

    companion object {
        private val instance = ThrottledStateReporter()

        fun getInstance(): ThrottledStateReporter = instance
    }
}
