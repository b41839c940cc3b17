/*
 * Empty event class whose type is its only content.
 */
package com.jalvetor.mutter.ui.room.event;

public class CreatePkEvent {
}
