/*
 * Delegates request to the FriendManager singleton's updateRemarks, which receives the user id,
 * the title string and the caller's observer unchanged.
 */
package com.jalvetor.mutter.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.pretendcp.api.KeyedRequester;
import com.jalvetor.mutter.manager.FriendManager;

public class UserTitleApi implements KeyedRequester {

    @Override
    public void request(int userId, String title, ApiObserver callback) {
        FriendManager.getInstance().updateRemarks(userId, title, callback);
    }
}
