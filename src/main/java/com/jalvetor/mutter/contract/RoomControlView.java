/*
 * View callbacks to show, hide and refresh room controls, and to display level, status and mode.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface RoomControlView extends BaseView {
    void showControls();

    void showLevel(int volume);

    void showStatus(int status);

    void showMode(int mode);

    void hideControls();

    void refreshControls();
}
