/*
 * Event pairing an emoji id with an int result, both stored unchanged.
 */
package com.jalvetor.mutter.ui.room.event;

public class SendEmojEvent {
    public int emojId;
    public int result;

    public SendEmojEvent(int emojId, int result) {
        this.emojId = emojId;
        this.result = result;
    }
}
