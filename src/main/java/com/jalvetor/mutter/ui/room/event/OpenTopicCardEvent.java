/*
 * Empty marker event; all instances look the same.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenTopicCardEvent {
}
