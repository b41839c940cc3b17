package com.jalvetor.mutter.login.impl;

import com.jalvetor.mutter.core.net.callback.ApiCallback;
import com.jalvetor.mutter.data.remote.api.ApiRequests;
import com.jalvetor.mutter.module.login.api.TicketApi;

public class TicketApiImpl implements TicketApi {

    @Override
    public void getUserSelf(ApiCallback<Object> callback) {
        ApiRequests.getUserSelf(callback);
    }
}
