/*
 * Declares three ways to give a gift: to a list of target ids, to one receiver, or to an array of
 * receivers. The latter two answer with a GiftGiveRespBean.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface GiftGiveApi {
    void giveGifts(int userId, int bean, int tagId, List<Integer> targetUserIds, ApiObserver<Object> listener);

    void giveGift(int userId, int bean, int tagId, int targetUserId, int counter, boolean sendAll, UserInfo sender, UserInfo receiver, long roomId, ApiObserver<GiftGiveRespBean> listener);

    /**
     * Unlike giveGift, this takes an array of receivers plus an extra boolean named count.
     */
    void giveGiftToMany(int userId, int bean, int tagId, int targetUserId, int counter, boolean sendAll, UserInfo sender, UserInfo[] userInfo, long roomId, boolean count, ApiObserver<GiftGiveRespBean> listener);
}
