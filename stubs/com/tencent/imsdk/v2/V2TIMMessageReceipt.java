/*
 * Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk:imsdk-plus, not served by any registry; the served
 * imsdk 5.1.62 lacks the members the app calls): V2TIMMessageReceipt, a C2C read receipt (peer and the time, in seconds, up to which it read).
 */
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    String userID;
    long timestamp;

    public String getUserID() {
        return userID;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
