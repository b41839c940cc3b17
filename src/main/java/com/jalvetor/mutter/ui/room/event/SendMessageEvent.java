/*
 * Event wrapping a RoomMessage; the field is package-private, so code outside this package reads
 * it through getMessage.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.room.bean.RoomMessage;

public class SendMessageEvent {

    RoomMessage message;
    public SendMessageEvent(RoomMessage message){
        this.message = message;
    }

    public RoomMessage getMessage() {
        return message;
    }
}
