/*
 * Stand-in for the Sandpay cashier SDK (com.pay.paytypelibrary, not served by any registry):
 * OrderInfo, the order the cashier hands back for a WeChat mini-program payment: its payment
 * extras (JSON with the mini-program's app id, path and original id) and the token id.
 */
package com.pay.paytypelibrary.base;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private final String payExtra;
    private final String tokenId;

    public OrderInfo(String payExtra, String tokenId) {
        this.payExtra = payExtra;
        this.tokenId = tokenId;
    }

    public String getPayExtra() {
        return payExtra;
    }

    public String getTokenId() {
        return tokenId;
    }
}
