/*
 * Receives either a typed result on success or an error code and message on failure.
 */
package com.jalvetor.mutter.im.callback;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
