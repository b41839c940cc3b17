/*
 * Marker event with no data; its type is the whole message.
 */
package com.jalvetor.mutter.ui.room.event;

public class LuckDrawEvent {
}
