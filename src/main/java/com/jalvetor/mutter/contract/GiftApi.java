package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface GiftApi {
    /**
     * tagId is a long here; every result is an untyped Object.
     */
    void loadGiftsWithTag(int pageNum, long tagId, ApiObserver<Object> listener);

    void loadGiftsForTab(int tab, ApiObserver<Object> listener);

    void loadGiftPage(int pageNum, ApiObserver<Object> listener);
}
