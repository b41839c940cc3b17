/*
 * Event wrapping a Mic; the private constructor forces creation through postEvent, which posts it
 * to the default EventBus.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.room.bean.Mic;

import org.greenrobot.eventbus.EventBus;

public class JumpMicEvent {
    public Mic mic;

    private JumpMicEvent(Mic mic) {
        this.mic = mic;
    }

    public static void postEvent(Mic mic) {
        EventBus.getDefault().post(new JumpMicEvent(mic));
    }
}
