/*
 * Event carrying a list of microphone info entries; the constructor keeps the caller's list
 * reference, so later changes to that list show through.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;

import java.util.List;

public class MicNameAndPicChangeEvent {
    public List<RoomMicrophoneMessage.MicrophoneInfo> micPorNS;

    public MicNameAndPicChangeEvent(List<RoomMicrophoneMessage.MicrophoneInfo> micPorNS) {
        this.micPorNS = micPorNS;
    }
}
