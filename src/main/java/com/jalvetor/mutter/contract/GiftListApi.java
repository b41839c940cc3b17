/*
 * Declares loading a gift list, answered through an untyped observer.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface GiftListApi {
    void loadGiftList(int bean, ApiObserver listener);
}
