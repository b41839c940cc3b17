/*
 * Field-less marker event; any instance carries the same signal.
 */
package com.jalvetor.mutter.ui.room.event;

public class CloseTopicCardEvent {
}
