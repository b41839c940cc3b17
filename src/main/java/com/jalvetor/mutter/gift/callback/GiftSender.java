/*
 * Contract for sending goods as a gift to a user, with the resulting GoodsNumInfoPerBean delivered
 * through an ApiObserver.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

public interface GiftSender {

    void sendGift(String guid, int userId, int goodsId, int giftNum,
            int csTranId, String detail, int sendType, ApiObserver<GoodsNumInfoPerBean> callback);

    /**
     * Same inputs as sendGift except that it has no sendType and names its text parameter msg.
     */
    void sendGiftInUserDetail(String guid, int userId, int goodsId, int giftNum,
            int csTranId, String msg, ApiObserver<GoodsNumInfoPerBean> callback);
}
