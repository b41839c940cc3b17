/*
 * Declares three gift loads by id. Only loadGiftC also takes a long user id.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface GiftApi {
    void loadGiftA(int id, ApiObserver<Object> listener);

    void loadGiftB(int id, ApiObserver<Object> listener);

    void loadGiftC(int id, long userId, ApiObserver<Object> listener);
}
