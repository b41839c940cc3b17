/*
 * Event with one isGame flag and no constructor, so the flag is false until assigned.
 */
package com.jalvetor.mutter.ui.room.event;

public class ClickMessageButtonEvent {
    public boolean isGame;
}
