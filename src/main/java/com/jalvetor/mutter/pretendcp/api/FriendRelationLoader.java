/*
 * Requests the FriendRelationshipInfo for an integer user id and hands the result to the given
 * typed ApiObserver.
 */
package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;

public interface FriendRelationLoader {
    void loadRelationship(int userId, ApiObserver<FriendRelationshipInfo> observer);
}
