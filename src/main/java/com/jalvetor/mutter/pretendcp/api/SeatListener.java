/*
 * Callback notified with the new seat number whenever a seat change occurs.
 */
package com.jalvetor.mutter.pretendcp.api;

public interface SeatListener {
    void onSeatChanged(int seatNumber);
}
