package com.jalvetor.mutter.common.dsbridge.common.dsbridge;

/**
 * The answer channel of a native method the page called through {@link DWebView}: a method whose
 * second parameter is a BridgeCallback answers asynchronously. complete sends the final value and
 * ends the call; setProgressData sends an intermediate value and keeps the page's callback alive.
 */
public interface BridgeCallback<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
