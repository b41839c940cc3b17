/*
 * Asynchronous gift-giving operations, each delivering its outcome to an ApiObserver rather than
 * returning it. The operations are a batch send by gift id list, gifts to one or to several users,
 * a level-progress query, and a goods-list query.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface GiftGiveApi {

    /**
     * num and giftIds arrive separately, and nothing in the signature ties num to the size of
     * giftIds.
     */
    void sendGiftBatch(int userId, int goodsId, int num, List<Integer> giftIds,
            ApiObserver<Object> callback);

    /**
     * sendPublic is a caller-chosen flag; the sender and receiver are passed as whole UserInfo
     * objects next to the numeric ids.
     */
    void giveGiftWithUsers(int userId, int goodsId, int giftNum, int csTranId,
            int type, boolean sendPublic, UserInfo fromUser, UserInfo toUser,
            ApiObserver<GiftGiveRespBean> callback);

    void queryLevelProgress(ApiObserver<LevelProgressBean> callback);

    /**
     * Multi-recipient form of giveGiftWithUsers, taking an array of receivers and an extra
     * sendGift flag besides sendPublic.
     */
    void giveGiftToUsers(int userId, int goodsId, int giftNum, int csTranId,
            int type, boolean sendPublic, UserInfo fromUser, UserInfo[] toUserList,
            boolean sendGift, ApiObserver<GiftGiveRespBean> callback);

    /**
     * Unlike the other methods it yields a list of GoodsNumInfoPerBean, and it takes a sender
     * nickname and a message string.
     */
    void queryGoodsList(int userId, String srcNickName, int goodsId,
            String msg, ApiObserver<List<GoodsNumInfoPerBean>> callback);
}
