/*
 * Implements UserGiveCallback by forwarding the give request, with both users, to
 * GiftRemoteApi.exchangeGoods and passing the String result to the caller's observer.
 */
package com.jalvetor.mutter.gift.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.GiftRemoteApi;
import com.jalvetor.mutter.gift.callback.UserGiveCallback;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class GiveUserImpl implements UserGiveCallback {

    @Override
    public void giveGift(int userId, int goodsId, int giftNum, int csTranId,
            int type, UserInfo fromUser, UserInfo toUser,
            ApiObserver<String> callback) {
        // All arguments keep the interface's order, so adding a parameter to the interface means
        // changing this call and the remote signature together.
        GiftRemoteApi.exchangeGoods(userId, goodsId, giftNum, csTranId, type, fromUser, toUser, callback);
    }
}
