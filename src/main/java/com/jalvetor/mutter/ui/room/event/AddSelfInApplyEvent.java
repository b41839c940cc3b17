/*
 * Event holding one mic id, which the constructor stores unchanged.
 */
package com.jalvetor.mutter.ui.room.event;

public class AddSelfInApplyEvent {
    public int micId;

    public AddSelfInApplyEvent(int micId) {
        this.micId = micId;
    }
}
