/*
 * Turns the view's gift and package requests into model calls and reports each outcome to every
 * attached view through eachView. Each send method fixes the goods type given to the model, 1 for
 * presents and 2 for packages. The caller's type argument moves into the model's typeId slot. A
 * level-progress reload happens only after a present send succeeds, before the view is told. The
 * red-packet methods pass the caller's own observer through to the model, so their results never
 * reach the view callbacks.
 */
package com.jalvetor.mutter.game.mvp;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;

public class GameGiftPresenter extends BasePresenter<GameGiftContract.View> implements GameGiftContract.Presenter {


    /**
     * Set once in the constructor, so every request from this presenter goes through the same
     * GameGiftModel.
     */
    private GameGiftModel model;

    public GameGiftPresenter(GameGiftContract.View view) {
        super(view);
        model = new GameGiftModel();
    }

    // goods type 1: present
    @Override
    public void sendGift(String userId, String chatId, PresentInfo present, int num, int type, String chatName) {
        // Example: a present with send id 5, num 3 and type 7 becomes model.sendGift(userId,
        // chatId, 5, 3, 1, 7, chatName). Presents use getGoodsSendId, whereas packages use
        // getGoodsId.
        model.sendGift(userId, chatId, present.getGoodsSendId(), num, 1,type,chatName, new ApiObserver<GoodsNumInfoPerBean>(){
            @Override
            public void onError(ApiException error) {
                eachView(view -> {
                    // The 1 tells the view that a present failed; the message passed on is the
                    // error's extra text.
                    view.sendGiftFailed(error.getCode(), 1, error.getExtra());
                });
            }
            @Override
            public void onSuccess(GoodsNumInfoPerBean bean) {
                // Progress is reloaded before the view hears of success, and isGiftPanelPackage is
                // always reported as false.
                LevelProgressManager.INSTANCE.loadLevelProgress();
                eachView(view -> {
                    view.sendGiftSuccess(present, num,false, bean);
                });
            }
        });
    }

    public void sendGift2(String userId, PresentInfo present, int num, int type, String chatName) {
        // The same flow as sendGift without a chat id, routed through the model's sendGift2 call.
        model.sendGift2(userId, present.getGoodsSendId(), num, 1,type,chatName, new ApiObserver<GoodsNumInfoPerBean>(){
            @Override
            public void onError(ApiException error) {
                eachView(view -> {
                    view.sendGiftFailed(error.getCode(), 1, error.getExtra());
                });
            }
            @Override
            public void onSuccess(GoodsNumInfoPerBean bean) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                eachView(view -> {
                    view.sendGiftSuccess(present, num,false, bean);
                });
            }
        });
    }

    @Override
    public void sendGiftInUserDetail(String userId, PresentInfo present, int num, int type, String chatName) {
        // Goes to the user-detail endpoint, which needs no chat id; the callbacks behave as in
        // sendGift.
        model.sendGiftInUserDetail(userId, present.getGoodsSendId(), num, 1,type,chatName ,new ApiObserver<GoodsNumInfoPerBean>(){
            @Override
            public void onError(ApiException error) {
                eachView(view -> {
                    view.sendGiftFailed(error.getCode(), 1, error.getExtra());
                });
            }
            @Override
            public void onSuccess(GoodsNumInfoPerBean bean) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                eachView(view -> {
                    view.sendGiftSuccess(present, num,false, bean);
                });
            }
        });
    }

    // goods type 2: package
    @Override
    public void sendPackage(String userId, String chatId, PackageInfoPurBean present, int num, int type, String chatName) {
        // Example: package id 12, num 1 and type 0 becomes model.sendGift(userId, chatId, 12, 1,
        // 2, 0, chatName).
        model.sendGift(userId, chatId, present.getGoodsId(), num, 2,type,chatName, new ApiObserver<GoodsNumInfoPerBean>(){
            @Override
            public void onError(ApiException error) {
                eachView(view -> {
                    view.sendGiftFailed(error.getCode(), 2, error.getExtra());
                });
            }
            @Override
            public void onSuccess(GoodsNumInfoPerBean bean) {
                // Package success, unlike present success, triggers no level-progress reload.
                eachView(view -> {
                    view.sendPackageSuccess(present, num,false, bean);
                });
            }
        });
    }

    @Override
    public void sendPackageInUserDetail(String userId, PackageInfoPurBean present, int num, int type, String chatName) {
        // Uses the user-detail endpoint with goods type 2 and reports failures with type 2.
        model.sendGiftInUserDetail(userId, present.getGoodsId(), num, 2,type,chatName ,new ApiObserver<GoodsNumInfoPerBean>(){
            @Override
            public void onError(ApiException error) {
                eachView(view -> {
                    view.sendGiftFailed(error.getCode(), 2, error.getExtra());
                });
            }
            @Override
            public void onSuccess(GoodsNumInfoPerBean bean) {
                eachView(view -> {
                    view.sendPackageSuccess(present, num,false, bean);
                });
            }
        });
    }

    /**
     * These red-packet calls hand the caller's observer to the model untouched, so no view method
     * fires for them.
     */
    public void isShowRedPacket(ApiObserver<Integer> callback) {
        model.isShowRedPacket(callback);
    }

    public void sendRedPacket(int type, int coinNum, ApiObserver<RedPacketBean> callback) {
        model.sendRedPacket(type, coinNum, callback);
    }

    public void getRedPacket(String redpackId, ApiObserver<RedPacketBean> callback) {
        model.getRedPacket(redpackId, callback);
    }

    public void isGetRedPacket(String redpackId, ApiObserver<IsGetRedPacketBean> callback) {
        model.isGetRedPacket(redpackId, callback);
    }
}
