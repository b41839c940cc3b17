/*
 * View contract that shows notice text in a numbered slot, or clears the notices.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface RoomPlayView extends BaseView {

    void onNoticeShown(int slot, String text);

    void onNoticeClear();
}
