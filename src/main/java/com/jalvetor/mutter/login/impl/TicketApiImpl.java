/*
 * Serves the profile contract by passing the observer straight to ServerApi.getUserSelf, with no
 * caching or conversion of the result.
 */
package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.module.login.contract.ProfileApi;

public class TicketApiImpl implements ProfileApi {

    @Override
    public void getUserSelf(ApiObserver<Object> callback) {
        ServerApi.getUserSelf(callback);
    }
}
