package com.jalvetor.mutter.module.shop.presenter;

import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.module.shop.contract.SendGoodsView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.network.api.GiftRemoteApi;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.Collections;
import java.util.List;

/**
 * Sends goods to another user for the send-goods dialog: loads what is sent, then sends it from the shop, from the
 * package or as a plain goods gift, and reports each outcome to the dialog.
 */
public class SendGoodsPresenter {

    private final SendGoodsView view;

    public SendGoodsPresenter(SendGoodsView view) {
        this.view = view;
    }

    /** The goods shown in the dialog: the shop entry, by the dialog's operate type and source. */
    public void loadGoodsInfo(int goodsId, int operate, int source) {
        HttpManager.getInstance().getApiService().getShopInfo(UrlUtils.getHostUrl("goods_shop_info"), goodsId, operate, source)
                .map(new HttpManager.BaseBeanMapper<ShopInfoPurBean>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(new ApiObserver<ShopInfoPurBean>() {
                    @Override
                    public void onSuccess(ShopInfoPurBean data) {
                        view.onGoodsInfoLoaded(data);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        view.onRequestFailed(exception.getCode());
                    }
                });
    }

    /** Buys the shop goods for the receiver. */
    public void sendShopGoods(String goodsId, int targetUid, String from) {
        HttpManager.getInstance().getApiService().sendGoods(UrlUtils.getHostUrl("goods_shop_send"), goodsId, targetUid, from)
                .map(new HttpManager.BaseBeanMapper<List<GoodsNumInfoPerBean>>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(new ApiObserver<List<GoodsNumInfoPerBean>>() {
                    @Override
                    public void onSuccess(List<GoodsNumInfoPerBean> data) {
                        view.onSendGoodsSuccess(data);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        view.onSendGoodsFailed(exception.getCode(), exception.getMessage());
                    }
                });
    }

    /** Gives goods from the sender's package to the receiver. */
    public void sendPackageGoods(int goodsId, int num, int targetUid) {
        HttpManager.getInstance().getApiService().giveGoods(UrlUtils.getHostUrl("goods_give"), goodsId, num, targetUid)
                .map(new HttpManager.BaseBeanMapper<Object>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // a package gift changes no coin balance: the reply carries none
                        view.onSendPackageGoodsSuccess(Collections.<GoodsNumInfoPerBean>emptyList());
                    }

                    @Override
                    public void onError(ApiException exception) {
                        view.onSendPackageGoodsFailed(exception.getCode(), exception.getMessage());
                    }
                });
    }

    /** Sends a plain goods gift, as the dialog's own send does (room type 2, no room). */
    public void sendGoods(int goodsId, int num, int targetUid, String userJson) {
        GiftRemoteApi.sendGoods(String.valueOf(targetUid), goodsId, num, 2, 0, userJson, new ApiObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onSuccess(GoodsNumInfoPerBean data) {
                view.onSendSuccess();
            }

            @Override
            public void onError(ApiException exception) {
                view.onSendFailed(exception.getCode());
            }
        });
    }
}
