/*
 * Event describing a Mic change, with a type taken from the three TYPE_ constants and an optional
 * int param; the two-argument constructor leaves param at 0, so receivers cannot tell an omitted
 * param from an explicit zero.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.room.bean.Mic;

public class OnMicInfoChangedEvent {

    public static final int TYPE_TAKE_UP = 0;
    public static final int TYPE_TAKE_DOWN = 1;
    public static final int TYPE_OTHER = 2;
    public Mic mic;
    public int type;
    public int param;

    public OnMicInfoChangedEvent(Mic mic, int type) {
        this.mic = mic;
        this.type = type;
    }

    public OnMicInfoChangedEvent(Mic mic, int type, int param) {
        this.mic = mic;
        this.type = type;
        this.param = param;
    }
}
