/*
 * Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk:imsdk-plus, not served by any registry; the served
 * imsdk 5.1.62 lacks the members the app calls): V2TIMUserFullInfo, the profile passed to onSelfInfoUpdated.
 */
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String userID;

    public String getUserID() {
        return userID;
    }
}
