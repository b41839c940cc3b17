/*
 * Pairs an order string with an int status code, both public and stored unchecked.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

public class WeChatPayResultEvent {
    public String platformOrder;
    public int payStatus;

    public WeChatPayResultEvent(String platformOrder, int payStatus) {
        this.platformOrder = platformOrder;
        this.payStatus = payStatus;
    }
}
