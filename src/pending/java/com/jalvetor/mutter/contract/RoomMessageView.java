package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface RoomMessageView extends BaseView {
    void showMessageSent();

    /**
     * Failure passes an int id and a String id, with no error code.
     */
    void showMessageFailed(int eventId, String cpId);

    void showMessageNotice(String link, int tagId);

    void showMessageWithExtra(int eventId, String userId, String extRaw);
}
