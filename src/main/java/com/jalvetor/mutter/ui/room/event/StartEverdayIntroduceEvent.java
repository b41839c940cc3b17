/*
 * Field-less marker event; its type alone is the signal.
 */
package com.jalvetor.mutter.ui.room.event;

public class StartEverdayIntroduceEvent {
}
