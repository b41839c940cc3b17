/*
 * Implements GiftGiveApi by forwarding each call to a static method on GiftRemoteApi, or on
 * ServiceApi for level progress. Results go straight to the caller's ApiObserver; nothing is
 * stored or transformed here. Several remote methods take their arguments in a different order
 * from the interface, so the mapping below is the one place that order is reconciled.
 */
package com.jalvetor.mutter.gift.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.GiftRemoteApi;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.gift.callback.GiftGiveApi;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public class GiftGiveApiImpl implements GiftGiveApi {

    @Override
    public void sendGiftBatch(int userId, int goodsId, int num,
            List<Integer> giftIds, ApiObserver<Object> callback) {
        // The remote method takes goodsId before userId, the reverse of this method's parameters.
        GiftRemoteApi.sendLuckBox(goodsId, userId, num, giftIds, callback);
    }

    @Override
    public void giveGiftWithUsers(int userId, int goodsId, int giftNum,
            int csTranId, int type, boolean sendPublic, UserInfo fromUser,
            UserInfo toUser, ApiObserver<GiftGiveRespBean> callback) {
        // The users move ahead of giftNum, and fixed values 0L and 0 fill two positions that this
        // interface does not expose.
        GiftRemoteApi.sendVoiceGift(userId, goodsId, fromUser, toUser, giftNum, csTranId,0L, type, sendPublic,0, callback);
    }

    @Override
    public void queryLevelProgress(ApiObserver<LevelProgressBean> callback) {
        // Level progress takes no parameters and is served by ServiceApi rather than
        // GiftRemoteApi.
        ServiceApi.fetchPlatformLevel(callback);
    }

    @Override
    public void giveGiftToUsers(int userId, int goodsId, int giftNum,
            int csTranId, int type, boolean sendPublic, UserInfo fromUser,
            UserInfo[] toUserList, boolean sendGift,
            ApiObserver<GiftGiveRespBean> callback) {
        // Same layout as the single-user call, but sendGift takes the last flag position where
        // that call passes a fixed 0.
        GiftRemoteApi.sendVoiceGifts(userId, goodsId, fromUser, toUserList, giftNum, csTranId,0L, type, sendPublic,sendGift, callback);
    }

    @Override
    public void queryGoodsList(int userId, String srcNickName, int goodsId,
            String msg, ApiObserver<List<GoodsNumInfoPerBean>> callback) {
        // Forwards the nickname, goods id and message unchanged; the observer receives the list
        // the remote call produces.
        GiftRemoteApi.sendFingerRingGoods(userId, srcNickName, goodsId, msg, callback);
    }
}
