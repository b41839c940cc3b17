/*
 * Marker event with no fields; receivers match on type.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenSoundAdjustEvent {
}
