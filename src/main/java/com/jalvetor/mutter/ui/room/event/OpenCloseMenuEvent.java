/*
 * Field-less event; every instance carries the same signal.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenCloseMenuEvent {
}
