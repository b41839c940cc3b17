/*
 * Data class whose fields all have defaults, and the picture string defaults to empty but also
 * accepts null.
 */
package com.jalvetor.mutter.manage.event

data class PaperAircraftHeaderMessage(
    val commandId: Int = 0,
    val driftUserHearPic: String? = "",
    val driftUserId: Int = 0
)
