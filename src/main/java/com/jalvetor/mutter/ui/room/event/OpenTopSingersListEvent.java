/*
 * Field-less event whose class alone carries meaning.
 */
package com.jalvetor.mutter.ui.room.event;

public class OpenTopSingersListEvent {
}
