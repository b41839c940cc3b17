/*
 * Carries one public flag, isShow, which is true when the no-argument constructor is used.
 */
package com.jalvetor.mutter.ui.home.event;

public class FirstFollowRoomEvent {
    public boolean isShow = true;

    public FirstFollowRoomEvent() {
    }

    public FirstFollowRoomEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
