/*
 * Field-less marker event; every instance is equivalent.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenRoomMenuEvent {
}
