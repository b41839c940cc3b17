package com.jalvetor.mutter.mvp.view;

/**
 * Reloads a list from the server (FriendRequestPresenter: the friend requests).
 */
public interface ClearView {
    void onClear();
}
