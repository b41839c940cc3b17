/*
 * Empty marker event; all instances are alike.
 */
package com.jalvetor.mutter.ui.room.event;

public class HideMaskEvent {
}
