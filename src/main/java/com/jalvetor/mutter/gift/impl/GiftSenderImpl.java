/*
 * Gift and red-packet operations, each forwarding to a static GiftRemoteApi method with the
 * caller's observer. Only sendGift and sendGiftInUserDetail come from GiftSender; the red-packet
 * and goods methods are public additions reachable only through this concrete type. No state is
 * held, so one instance can serve any number of calls.
 */
package com.jalvetor.mutter.gift.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.GiftRemoteApi;
import com.jalvetor.mutter.gift.callback.GiftSendUtil;
import com.jalvetor.mutter.gift.callback.GiftSender;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.UnUseRedPacketListBean;

import java.util.List;

public class GiftSenderImpl implements GiftSender {

    /**
     * The room id string is passed directly as the lookup key for the red packet.
     */
    public void queryRedPacket(String roomId, ApiObserver<RedPacketBean> callback) {
        GiftRemoteApi.openRedPacket(roomId, callback);
    }

    /**
     * Takes an int red packet id, whereas queryRedPacketStatus takes the id as a String.
     */
    public void queryUnusedRedPackets(int redPacketId,
            ApiObserver<UnUseRedPacketListBean> callback) {
        GiftRemoteApi.loadUnopenRedPackets(redPacketId, callback);
    }

    public void queryRedPacketStatus(String redPacketId, ApiObserver<IsGetRedPacketBean> callback) {
        GiftRemoteApi.getRedPacket(redPacketId, callback);
    }
    
    /**
     * No input; the observer receives an Integer from the remote call.
     */
    public void queryRedPacketCount(ApiObserver<Integer> callback) {
        GiftRemoteApi.loadRedPackShowState(callback);
    }

    /**
     * The num and count arguments are passed through in the same order they are received.
     */
    public void sendGiftToUser(String token, int userId, int goodsId, int num, int count, String msg, ApiObserver<GoodsNumInfoPerBean> callback) {
        GiftRemoteApi.sendUserGift(token, userId, goodsId, num, count, msg, callback);
    }

    /**
     * Same parameters as sendGiftToUser but routed to sendUserGiftFromIm.
     */
    public void sendGiftWithGoodsTo(String token, int userId, int goodsId, int num, int count, String msg, ApiObserver<GoodsNumInfoPerBean> callback) {
        GiftRemoteApi.sendUserGiftFromIm(token, userId, goodsId, num, count, msg, callback);

    }

    /**
     * userId, redPacketId and count are forwarded in the order received to
     * GiftRemoteApi.sendRedPacket.
     */
    public void queryRedPacketDetail(int userId, int redPacketId, int count, ApiObserver<RedPacketBean> callback) {
        GiftRemoteApi.sendRedPacket(userId, redPacketId, count,callback);

    }

    /**
     * Yields a list of goods counts for a token, user id and message.
     */
    public void queryGoodsListFor(String token, int userId, String msg, ApiObserver<List<GoodsNumInfoPerBean>> callback) {
        GiftRemoteApi.previewFingerRingSend(token, userId, msg, callback);

    }

    @Override
    public void sendGift(String guid, int userId, int goodsId, int giftNum,
            int csTranId, String detail, int squareType,
            ApiObserver callback) {
        // Passes this instance as the GiftSender argument, together with every parameter and the
        // observer.
        GiftSendUtil.send(this, guid, userId, goodsId, giftNum, csTranId, detail, squareType, callback);
    }

    @Override
    public void sendGiftInUserDetail(String guid, int userId, int goodsId, int giftNum,
            int csTranId, String msg, ApiObserver<GoodsNumInfoPerBean> callback) {
        // Forwards to GiftRemoteApi.sendGoods with the arguments in the order received.
        GiftRemoteApi.sendGoods(guid, userId, goodsId, giftNum, csTranId, msg, callback);
    }
}
