/*
 * Empty marker event; instances carry no data.
 */
package com.jalvetor.mutter.ui.room.event;

public class RoomWebLuckCloseEvent {
}
