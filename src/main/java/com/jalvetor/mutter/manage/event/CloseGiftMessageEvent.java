/*
 * Carries a close flag set at construction; the field is package-private and read through isClose.
 */
package com.jalvetor.mutter.manage.event;

public class CloseGiftMessageEvent {
    boolean isClose;

    public CloseGiftMessageEvent(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }
}
