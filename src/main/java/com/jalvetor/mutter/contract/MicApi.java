/*
 * Declares taking a mic seat in a room and leaving the mic.
 */
package com.jalvetor.mutter.contract;

public interface MicApi {
    void takeMic(int mode, int seatIndex, int roomId);

    void leaveMic();
}
