/*
 * Marker event without data; its class alone identifies the signal.
 */
package com.jalvetor.mutter.ui.room.event;

public class ClickFuncButtonEvent {
}
