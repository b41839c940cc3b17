/*
 * View callbacks to show seats by count, show an empty state, or clear them.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface RoomSeatView extends BaseView {
    void showSeat(int count);

    void showSeatEmpty();

    void showSeatCount(int count);

    void clearSeats();
}
