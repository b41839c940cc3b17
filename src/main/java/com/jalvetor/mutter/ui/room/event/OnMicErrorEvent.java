/*
 * Empty marker event; no fields, only its type.
 */
package com.jalvetor.mutter.ui.room.event;

public class OnMicErrorEvent {
}
