/*
 * Empty marker event; no data travels with it.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenRoomSettingEvent {
}
