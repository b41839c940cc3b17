/*
 * Implements both ProfileLoader lookups by forwarding to MessageApi: the id lookup goes to
 * getFriendIntegralState and the name lookup to drawGoods. Each passes the caller's observer
 * through unchanged.
 */
package com.jalvetor.mutter.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.pretendcp.api.ProfileLoader;
import com.jalvetor.mutter.network.api.MessageApi;

public class UserBlockApi implements ProfileLoader {

    @Override
    public void loadProfileById(int userId, ApiObserver callback) {
        MessageApi.getFriendIntegralState(userId, callback);
    }

    @Override
    public void loadProfileByName(String userName, ApiObserver callback) {
        MessageApi.drawGoods(userName, callback);
    }
}
