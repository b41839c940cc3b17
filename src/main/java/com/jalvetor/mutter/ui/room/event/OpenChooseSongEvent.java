/*
 * Marker event with no state; receivers match on its class.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenChooseSongEvent {
}
