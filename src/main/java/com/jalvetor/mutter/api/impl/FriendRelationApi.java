/*
 * Answers relationship lookups synchronously from FriendManager's local friend data, with no
 * network request, so the observer runs before loadRelationship returns.
 */
package com.jalvetor.mutter.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.pretendcp.api.FriendRelationLoader;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;

public class FriendRelationApi implements FriendRelationLoader {
    @Override
    public void loadRelationship(int userId, ApiObserver<FriendRelationshipInfo> callback) {
        FriendRelationshipInfo info = FriendManager.getInstance().findFriend(userId);
        // onSuccess is called even when findFriend returns null, and onError is never called here,
        // so callers must null-check the result.
        callback.onSuccess(info);
    }
}
