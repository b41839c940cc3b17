/*
 * Event wrapping one Mic reference, which the constructor stores unchanged.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.room.bean.Mic;

public class OpenMicCountDownEvent {

    public Mic mic;

    public OpenMicCountDownEvent(Mic mic) {
        this.mic = mic;
    }
}
