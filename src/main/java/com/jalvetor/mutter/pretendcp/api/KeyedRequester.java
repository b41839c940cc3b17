/*
 * Makes one request keyed by a game id and a string key, reporting to an ApiObserver.
 */
package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface KeyedRequester {
    void request(int gameId, String key, ApiObserver observer);
}
