/*
 * Implements GiftSender for group sends by forwarding both methods to GiftRemoteApi group calls
 * with the caller's observer.
 */
package com.jalvetor.mutter.gift.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.GiftRemoteApi;
import com.jalvetor.mutter.gift.callback.GiftSender;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

public class UserDetailGiftSender implements GiftSender {


    @Override
    public void sendGift(String guid, int userId, int goodsId, int giftNum,
            int csTranId, String msg, int sendType, ApiObserver<GoodsNumInfoPerBean> callback) {
        // sendType is forwarded to the plural group call, and msg takes the detail position from
        // the interface.
        GiftRemoteApi.sendGroupGifts(guid, userId, goodsId, giftNum, csTranId, msg, sendType, callback);
    }

    @Override
    public void sendGiftInUserDetail(String guid, int userId, int goodsId, int giftNum,
            int csTranId, String msg, ApiObserver<GoodsNumInfoPerBean> callback) {
        // Forwards to the singular sendGroupGift, which takes no sendType.
        GiftRemoteApi.sendGroupGift(guid, userId, goodsId, giftNum, csTranId, msg, callback);
    }
}
