/*
 * Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk:imsdk-plus, not served by any registry; the served
 * imsdk 5.1.62 lacks the members the app calls): V2TIMCallback, the result of an operation without a value.
 */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
