/*
 * Declares inviting a user to a seat, and locking or unlocking a seat by user id.
 */
package com.jalvetor.mutter.contract;

public interface SeatApi {
    void inviteSeat(int userId, long userTag);

    void lockSeat(int userId);

    void unlockSeat(int userId);
}
