/*
 * Empty marker event; subscribers match only on its class.
 */
package com.jalvetor.mutter.ui.room.event;

public class TeamInfoEvent {
}
