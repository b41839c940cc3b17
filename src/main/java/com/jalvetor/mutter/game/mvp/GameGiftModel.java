/*
 * A thin model that forwards each gift and red-packet request straight to GiftRemoteApi. The
 * caller's ApiObserver is passed along, so results arrive at whoever made the call. It holds no
 * fields, so one instance can handle repeated requests.
 */
package com.jalvetor.mutter.game.mvp;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.GiftRemoteApi;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;

public class GameGiftModel implements GameGiftContract.Model{


    @Override
    public void sendGift(String userId,String chatId, int giftId, int num, int type, int typeId, String chatName, ApiObserver<GoodsNumInfoPerBean> callback) {
        // This is the chat-bound path: chatId travels with the request to the world gift call.
        GiftRemoteApi.sendWorldGift(userId, chatId, giftId, num, type, typeId, chatName, callback);
    }

    public void sendGift2(String userId, int giftId, int num, int type, int typeId, String chatName, ApiObserver<GoodsNumInfoPerBean> callback) {
        // Works like sendGift but takes no chat id and goes through the IM send call instead.
        GiftRemoteApi.sendUserGiftFromIm(userId, giftId, num, type, typeId, chatName, callback);
    }

    @Override
    public void sendGiftInUserDetail(String userId, int giftId, int num, int type, int typeId, String chatName, ApiObserver<GoodsNumInfoPerBean> callback) {
        // The user-detail path, which also has no chat id.
        GiftRemoteApi.sendGoods(userId, giftId, num, type, typeId, chatName,callback);
    }

    public void isShowRedPacket(ApiObserver<Integer> callback) {
        GiftRemoteApi.loadRedPackShowState(callback);
    }

    public void sendRedPacket(int type, int coinNum, ApiObserver<RedPacketBean> callback) {

    }

    public void getRedPacket(String redpackId, ApiObserver<RedPacketBean> callback) {
        // The names do not line up across layers: getRedPacket calls openRedPacket, and
        // isGetRedPacket calls getRedPacket.
        GiftRemoteApi.openRedPacket(redpackId, callback);
    }

    public void isGetRedPacket(String redpackId, ApiObserver<IsGetRedPacketBean> callback) {
        GiftRemoteApi.getRedPacket(redpackId,callback);
    }
}
