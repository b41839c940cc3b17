/*
 * Empty marker event; no fields, so every instance is interchangeable.
 */
package com.jalvetor.mutter.ui.room.event;

public class ClickMaskEvent {
}
