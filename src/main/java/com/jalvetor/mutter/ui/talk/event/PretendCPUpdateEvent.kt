/*
 * Event holding a mutable list of user ids, empty by default.
 */
package com.jalvetor.mutter.ui.talk.event

class PretendCPUpdateEvent {

    var userId: List<Int> = emptyList()
}
