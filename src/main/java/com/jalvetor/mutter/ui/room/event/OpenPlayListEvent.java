/*
 * Field-less marker event; receivers react to its class alone.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenPlayListEvent {
}
