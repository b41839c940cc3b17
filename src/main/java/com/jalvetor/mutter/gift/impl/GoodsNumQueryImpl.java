/*
 * Implements the goods count query by forwarding all arguments unchanged to
 * GiftRemoteApi.sendSquareGift, which reports the resulting count to the caller's observer.
 */
package com.jalvetor.mutter.gift.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.GiftRemoteApi;
import com.jalvetor.mutter.gift.callback.GoodsCountQuery;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

public class GoodsNumQueryImpl implements GoodsCountQuery {

    @Override
    public void queryGoodsCount(int userId, int goodsId, int num, int csTranId,
            int type, int squareType, ApiObserver<GoodsNumInfoPerBean> callback) {
        // The arguments go to the remote method in the order received, with squareType last before
        // the observer.
        GiftRemoteApi.sendSquareGift(userId, goodsId, num, csTranId, type, squareType, callback);
    }
}
