package com.jalvetor.mutter.common.dsbridge.common.dsbridge;

/** Receives what a page handler called with {@link DWebView#callHandler} returned. */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
