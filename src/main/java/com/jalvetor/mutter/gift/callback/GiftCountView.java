/*
 * View contract, extending BaseView, for the stages of sending a quantity of goods as a gift, each
 * stage receiving the full set of send parameters.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

public interface GiftCountView extends BaseView {

    /**
     * Here squareType comes before csTranId, while the two goods methods below take csTranId
     * first; all are ints, so swapped arguments still compile.
     */
    void sendGiftWithNames(int giftNum, int goodsId, int type, int squareType,
            int num, int csTranId, String uuid, String msg);

    void sendGiftWithGoods(int giftNum, int goodsId, int type, int csTranId,
            int squareType, GoodsNumInfoPerBean goodsNumInfoBean, String msg);

    /**
     * Takes exactly the same parameter list as sendGiftWithGoods, so an implementation can pass
     * its arguments straight through in order.
     */
    void sendGiftWithGoodsResult(int giftNum, int goodsId, int type,
            int csTranId, int squareType, GoodsNumInfoPerBean goodsNumInfoBean, String msg);
}
