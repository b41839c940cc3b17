/*
 * Event carrying one tab type int, stored unchanged by the constructor.
 */
package com.jalvetor.mutter.ui.room.event;

public class OnGifPageChangedEvent {
    public int tabType;

    public OnGifPageChangedEvent(int tabType) {
        this.tabType = tabType;
    }
}
