/*
 * Event carrying only the sending user's id, which may be null.
 */
package com.jalvetor.mutter.ui.talk.event

data class OnReceiveRedPackEvent(

    val sendUserId: Int?,

)
