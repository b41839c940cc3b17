/*
 * Marker event without state; its class is the signal.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenRoomGiftRecordListEvent {
}
