/*
 * Contract for sending a counted gift with square-type and type selectors, reporting the resulting
 * goods count through an ApiObserver.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

public interface GoodsCountQuery {

    void queryGoodsCount(int userId, int goodsId, int num, int csTranId,
            int type, int squareType, ApiObserver<GoodsNumInfoPerBean> callback);
}
