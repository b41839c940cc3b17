/*
 * Event carrying the gift receiver as a UserInfo reference, stored unchanged and possibly null.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class ClickGiftButtonEvent {
    public UserInfo receiver;

    public ClickGiftButtonEvent(UserInfo receiver) {
        this.receiver = receiver;
    }
}
