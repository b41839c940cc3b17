/*
 * Immutable pair of a mic id and a flag for whether that mic is playing.
 */
package com.jalvetor.mutter.ui.room.event

class AudioPlayUserEvent(
    val micId: Int,
    val playing: Boolean
) {
}
