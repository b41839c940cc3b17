/*
 * Empty marker event; receivers match it by class.
 */
package com.jalvetor.mutter.ui.room.event;

public class RoomDissolveEvent {
}
