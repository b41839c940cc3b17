/*
 * Event carrying one UserInfo reference, stored by the constructor without copying.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class ExchangeGiftShowEvent {

    public UserInfo userInfo;

    public ExchangeGiftShowEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
