package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * Results of the chat's friend requests: the friend integral state and the new-user gift; the
 * failures receive the error code.
 */
public interface RoomView extends BaseView {
    void onPlayIntegralCleared();

    void onIntegralChanged(int statusCode);

    void onNewUserGiftReceived();

    void onReceiveGiftFailed(int statusCode);
}
