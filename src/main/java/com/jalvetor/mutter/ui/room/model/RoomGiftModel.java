/*
 * Forwards gift sends to GiftRemoteApi, reordering the interface's parameters into the order each
 * remote call takes and reporting through the given observer.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.GiftRemoteApi;
import com.jalvetor.mutter.contract.GiftGiveApi;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public class RoomGiftModel implements GiftGiveApi {
    @Override
    public void giveGifts(int id, int i, int type, List<Integer> giftIds, ApiObserver<Object> o) {
        // Note the order: i goes first and id second, the reverse of this method's parameter list.
        GiftRemoteApi.sendLuckBox(
                i,
                id,
                type,
                giftIds,
                o);
    }

    @Override
    public void giveGift(int id, int i, int type, int giftId, int amount, boolean moreCount, UserInfo o, UserInfo t, long g, ApiObserver<GiftGiveRespBean> o1) {
        // Both UserInfo values go right after id and i, g comes before amount, and a fixed 0 sits
        // just before the observer.
        GiftRemoteApi.sendVoiceGift(
                id,
                i,
                o,
                t,
                type,
                giftId,
                g,
                amount,
                moreCount,
                0,
                o1);
    }

    @Override
    public void giveGiftToMany(int id, int i, int type, int giftId, int amount, boolean moreCount, UserInfo o, UserInfo[] giftIds, long g, boolean none, ApiObserver<GiftGiveRespBean> o1) {
        // Uses the same order as the single-recipient send, but the UserInfo array replaces the
        // second user and the none flag takes the place of the fixed 0.
        GiftRemoteApi.sendVoiceGifts(
                id,
                i,
                o,
                giftIds,
                type,
                giftId,
                g,
                amount,
                moreCount,
                none,
                o1);
    }
}
