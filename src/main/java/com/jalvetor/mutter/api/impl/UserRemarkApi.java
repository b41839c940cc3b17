/*
 * Fulfils requestString by passing both strings, in the same order, and the observer to
 * MessageApi.rollbackUserMessage without any transformation.
 */
package com.jalvetor.mutter.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.pretendcp.api.StringRequester;
import com.jalvetor.mutter.network.api.MessageApi;

public class UserRemarkApi implements StringRequester {
    @Override
    public void requestString(String customMessage, String key, ApiObserver observer) {
        MessageApi.rollbackUserMessage(customMessage, key, observer);
    }
}
