package com.jalvetor.mutter.mvp.view;

/**
 * Removes or updates the seat at a position (SeatPresenter).
 */
public interface SeatListener {
    void onSeatRemoved(int position);

    void onSeatUpdated(int position, int target);
}
