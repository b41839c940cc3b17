/*
 * Receives only a typed result; there is no failure path.
 */
package com.jalvetor.mutter.im.callback;

public interface SuccessCallback<T> {
    void onSuccess(T result);
}
