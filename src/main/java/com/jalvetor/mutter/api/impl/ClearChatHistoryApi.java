/*
 * Implements setCallback by starting the MessageApi.getImRiskTips request at once. The given
 * observer receives that request's result and is not stored.
 */
package com.jalvetor.mutter.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.pretendcp.api.ResultCallbackHolder;
import com.jalvetor.mutter.network.api.MessageApi;

public class ClearChatHistoryApi implements ResultCallbackHolder {

    @Override
    public void setCallback(ApiObserver observer) {
        MessageApi.getImRiskTips(observer);
    }
}
