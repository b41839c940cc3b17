/*
 * Asynchronous result callback, where onResult carries the value and onFailed carries an integer
 * error code.
 */
package com.jalvetor.game_module.core.im;

public interface IMBaseCallBack<T> {
    void onFailed(int code);

    void onResult(T t);
}
