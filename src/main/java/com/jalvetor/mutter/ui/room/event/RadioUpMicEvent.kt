/*
 * Carries one immutable mic id, set when the instance is built.
 */
package com.jalvetor.mutter.ui.room.event

class RadioUpMicEvent(
   val micId: Int
) {
}
