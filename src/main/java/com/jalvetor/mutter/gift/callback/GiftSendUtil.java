/*
 * Final class holding one static send method that takes a GiftSender, the parameters of one send,
 * and an untyped ApiObserver.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.net.callback.ApiObserver;

public final class GiftSendUtil {

    public static void send(GiftSender giftSender,
            String guid, int userId, int goodsId, int giftNum, int csTranId, String detail, int sendType,
            ApiObserver callback) {
    }
}
