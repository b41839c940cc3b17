/*
 * Marker event without fields; only its type matters.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenOnlineEvent {
}
