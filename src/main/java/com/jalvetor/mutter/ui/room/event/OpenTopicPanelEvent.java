/*
 * Marker event carrying nothing but its type.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenTopicPanelEvent {
}
