/*
 * Contract for fetching a token asynchronously, reporting the outcome through an ApiObserver
 * callback.
 */
package com.jalvetor.mutter.token.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface TokenFetcher {
    // 获取token
    void fetchToken(ApiObserver<String> callback);
}
