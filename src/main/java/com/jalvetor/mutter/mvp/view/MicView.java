package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View of DeleteFriendPresenter: the friend was removed (onMicOff with the friend id) or removing failed (onMicOn with the error code).
 */
public interface MicView extends BaseView {
    void onMicOff(int friendId);

    void onMicOn(int code);
}
