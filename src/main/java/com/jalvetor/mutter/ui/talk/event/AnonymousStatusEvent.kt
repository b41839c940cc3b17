/*
 * Event with a status code, a mutable sender id and a target.
 */
package com.jalvetor.mutter.ui.talk.event

data class AnonymousStatusEvent(
    val status: Int,
    var senderUserId: String,
    val target: String
)
