/*
 * View callbacks for room messages. Variants B and D carry a code and a message, and C carries a
 * user id and a door id.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface RoomMessageView extends BaseView {
    void showMessageA();

    void showMessageB(int code, String message);

    void showMessageC(String userId, int doorId);

    void showMessageD(int code, String userId, String message);
}
