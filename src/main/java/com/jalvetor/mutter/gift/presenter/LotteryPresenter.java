/*
 * Runs a goods count query for a lottery draw and passes the result to GiftCountView instances,
 * together with the caller's goods context. The two draw methods send the same request. They
 * differ only in the view method called on success and in the mode number, 1 or 2, passed to
 * sendGiftWithNames on failure. Success reloads level progress before the view is called.
 */
package com.jalvetor.mutter.gift.presenter;

import com.jalvetor.mutter.gift.callback.GiftCountView;
import com.jalvetor.mutter.gift.callback.GoodsCountQuery;
import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.gift.impl.GoodsNumQueryImpl;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

public class LotteryPresenter extends BasePresenter<GiftCountView> {
    private GoodsCountQuery service = new GoodsNumQueryImpl();

    public LotteryPresenter(GiftCountView view) {
        super(view);
    }

    public void drawLottery(int roomId, int goodsSendId, int sendNum, int goodsId, int uid, int goodsType, int rbType, int goodsNum, int status, String token) {
        // Only roomId, goodsSendId, sendNum, uid, rbType and status reach the service; goodsId,
        // goodsType, goodsNum and token are kept by the callback and handed back to the view
        // unchanged.
        service.queryGoodsCount(roomId, goodsSendId, sendNum, uid, rbType, status, new ApiObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onSuccess(GoodsNumInfoPerBean resultInfoBeanApi) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                eachView(view -> view.sendGiftWithGoods(roomId, goodsId, uid, goodsType, goodsNum, resultInfoBeanApi, token));
            }

            @Override
            public void onError(ApiException exception) {
                // Mode 1 marks this failure as coming from drawLottery.
                eachView(view -> view.sendGiftWithNames(exception.getCode(), 1, goodsId, uid, goodsType, goodsNum, exception.getExtra(), token));
            }
        });
    }

    public void drawLotteryMulti(int roomId, int goodsSendId, int sendNum, int goodsId, int uid, int goodsType, int rbType, int goodsNum, int status, String token) {
        service.queryGoodsCount(roomId, goodsSendId, sendNum, uid, rbType, status, new ApiObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onSuccess(GoodsNumInfoPerBean resultInfoBeanApi) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                // This success callback, sendGiftWithGoodsResult, is the only difference from
                // drawLottery on the success path.
                eachView(view -> view.sendGiftWithGoodsResult(roomId, goodsId, uid, goodsType, goodsNum, resultInfoBeanApi, token));
            }

            @Override
            public void onError(ApiException exception) {

                // Mode 2 marks this failure as coming from drawLotteryMulti.
                eachView(view -> view.sendGiftWithNames(exception.getCode(), 2, goodsId, uid, goodsType, goodsNum, exception.getExtra(), token));
            }
        });
    }

}
