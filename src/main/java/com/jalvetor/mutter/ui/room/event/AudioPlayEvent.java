/*
 * Event pairing a mic id and a user id with a playing flag; all three are public mutable fields
 * filled by the constructor.
 */
package com.jalvetor.mutter.ui.room.event;

public class AudioPlayEvent{
    public int micId;
    public boolean playing;
    public int userId;

    public AudioPlayEvent(int micId, boolean playing, int userId) {
        this.micId = micId;
        this.playing = playing;
        this.userId = userId;
    }
}
