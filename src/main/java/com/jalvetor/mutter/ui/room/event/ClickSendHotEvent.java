/*
 * Marker event with no state; only its type reaches subscribers.
 */
package com.jalvetor.mutter.ui.room.event;

public class ClickSendHotEvent {
}
