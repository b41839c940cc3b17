/*
 * Empty event class; subscribers can match only on it.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenRoomFireSettingEvent {
}
