package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View of RandomNamePresenter: the names loaded for the game and the round/result states, error codes on failure.
 */
public interface PlayerRoomView extends BaseView {
    void onError(String name);

    void onEnterRoom();

    void onRefresh();

    void onSeatChanged(int code);

    void onMembersLoaded(java.util.List<String> names);

    void onLeaveRoom();

    void onDismiss();

    void onStatusChanged(int code);
}
