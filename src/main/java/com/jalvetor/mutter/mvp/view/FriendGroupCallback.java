package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.net.callback.ApiObserver;

import java.util.List;

/**
 * The user's title groups: add, remove and list them (TitleApi).
 */
public interface FriendGroupCallback {
    void requestGroup(int id, String name, ApiObserver callback);

    void removeGroup(int id, ApiObserver callback);

    void loadGroupNames(ApiObserver<List<String>> callback);

    void loadGroupMembers(ApiObserver<List<String>> callback);
}
