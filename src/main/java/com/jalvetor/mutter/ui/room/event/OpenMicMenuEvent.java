/*
 * Event carrying a single Mic, stored as given by the constructor.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.room.bean.Mic;

public class OpenMicMenuEvent {

    public Mic mic;

    public OpenMicMenuEvent(Mic mic) {
        this.mic = mic;
    }
}
