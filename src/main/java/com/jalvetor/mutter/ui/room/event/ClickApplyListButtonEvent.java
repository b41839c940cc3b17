/*
 * Field-less marker event; posting it signals the click and carries nothing else.
 */
package com.jalvetor.mutter.ui.room.event;

public class ClickApplyListButtonEvent {
}
