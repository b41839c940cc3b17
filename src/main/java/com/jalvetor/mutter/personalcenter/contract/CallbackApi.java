/*
 * Contract for a typed request whose result goes to a raw ApiObserver.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface CallbackApi {
    void requestWithCallback(int type, ApiObserver observer);
}
