/*
 * Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk:imsdk-plus, not served by any registry; the served
 * imsdk 5.1.62 lacks the members the app calls): V2TIMCustomElem, the byte payload of a custom message.
 */
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
