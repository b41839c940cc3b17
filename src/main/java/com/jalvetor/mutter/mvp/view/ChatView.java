package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * View side of FriendRequestPresenter: onChatOpened once FriendApplyManager holds the loaded friend requests,
 * onChatUnread with the error code (-9 for an empty answer) when loading failed.
 */
public interface ChatView extends BaseView {
    void onChatOpened();

    void onChatUnread(int code);
}
