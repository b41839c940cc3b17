/*
 * Empty marker event; subscribers react to its class.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenUserRoomEvent {
}
