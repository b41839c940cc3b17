/*
 * Declares a single request method taking one int plus a raw-typed ApiObserver.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface IntResultCallback {

    void requestInt(int value, ApiObserver observer);
}
