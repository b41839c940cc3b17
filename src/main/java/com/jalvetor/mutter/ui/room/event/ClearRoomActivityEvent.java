/*
 * Marker event with no fields, so subscribers react to its type alone.
 */
package com.jalvetor.mutter.ui.room.event;

public class ClearRoomActivityEvent {
}
