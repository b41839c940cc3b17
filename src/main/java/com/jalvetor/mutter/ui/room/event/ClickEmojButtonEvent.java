/*
 * Empty marker event; receivers can match only on its class.
 */
package com.jalvetor.mutter.ui.room.event;

public class ClickEmojButtonEvent {
}
