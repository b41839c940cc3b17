/*
 * Marker event without fields; only its class matters.
 */
package com.jalvetor.mutter.ui.room.event;

public class RoomSettingsEvent {
}
