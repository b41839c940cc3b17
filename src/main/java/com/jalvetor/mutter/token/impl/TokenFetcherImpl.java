/*
 * Fetches the token by handing the caller's ApiObserver straight to ServerApi.getUserChatToken,
 * which reports success or failure to it; nothing is stored here.
 */
package com.jalvetor.mutter.token.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.token.contract.TokenFetcher;
import com.jalvetor.mutter.network.api.ServerApi;

/**
 * 连接服务端返回token
 */
public class TokenFetcherImpl implements TokenFetcher {

    @Override
    public void fetchToken(ApiObserver<String> callback) {
        // 通过 ServerApi 请求token，结果经 callback 回调
        ServerApi.getUserChatToken(callback);
    }
}
