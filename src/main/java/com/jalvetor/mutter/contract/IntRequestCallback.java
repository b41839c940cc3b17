/*
 * Declares a single request taking two ints, with an ApiObserver passed along.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface IntRequestCallback {

    void requestInts(int a, int b, ApiObserver observer);
}
