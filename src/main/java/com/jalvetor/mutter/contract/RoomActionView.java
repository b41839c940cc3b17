/*
 * View callbacks for room actions. Only showActionD carries a status, a message and an error type.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface RoomActionView extends BaseView {
    void showActionA();

    void showActionB();

    void showActionC();

    void showActionD(int status, String message, int errorType);
}
