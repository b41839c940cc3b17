package com.jalvetor.mutter.mvp.view;

/**
 * Removes a friend with an action tag (DeleteFriendPresenter).
 */
public interface GiftResultListener {
    void onGiftResult(int friendId, String action);
}
