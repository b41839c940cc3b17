/*
 * Marker event without fields; receivers match it by class.
 */
package com.jalvetor.mutter.ui.room.event;

public class EmojPlayEndEvent {
}
