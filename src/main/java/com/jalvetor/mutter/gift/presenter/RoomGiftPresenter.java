/*
 * Groups red packet requests and gift sends on one GiftSenderImpl and reports send results to
 * SendResultView instances. The red packet methods only hand the caller's observer to the service,
 * so their results go straight to that caller and never through eachView. The gift and package
 * send methods build their own observers. Success reloads level progress and then calls
 * sendGiftSuccess or sendPackageSuccess; failure calls sendGiftFailed with 1 for presents or 2 for
 * package items.
 */
package com.jalvetor.mutter.gift.presenter;

import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.gift.callback.UserDetailSendListener;
import com.jalvetor.mutter.gift.impl.GiftSenderImpl;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.UnUseRedPacketListBean;
import com.jalvetor.mutter.utils.NetworkResultHandler;

import java.util.List;

public class RoomGiftPresenter extends BasePresenter<SendResultView> implements UserDetailSendListener {
    /**
     * Declared as the concrete GiftSenderImpl, so both its red packet and gift methods can be
     * called; each presenter creates its own.
     */
    private GiftSenderImpl redPacketService = new GiftSenderImpl();

    public RoomGiftPresenter(SendResultView mvpView) {
        super(mvpView);
    }

    /**
     * 发送红包
     */
    public void sendRedPacket(int roomId, int coin, int count, ApiObserver<RedPacketBean> resultInfoBeanApiObserver) {
        // The caller's observer is passed on as it is, so this presenter neither updates views nor
        // reloads progress for red packets.
        redPacketService.queryRedPacketDetail(roomId, coin, count, resultInfoBeanApiObserver);
    }

    /**
     * 领取红包
     */
    public void getRedPacket(String roomId, ApiObserver<RedPacketBean> observer) {
        // roomId is a String here, while sendRedPacket takes an int.
        redPacketService.queryRedPacket(roomId, observer);
    }

    @Override
    public void reportUserDetailError(String uidList, int goodsType, String goodsName) {
        // Queries a goods list for the given uid list, goods type and name, and shows it through
        // showGoodsList; failures go to NetworkResultHandler rather than to the views.
        redPacketService.queryGoodsListFor(uidList, goodsType, goodsName, new ApiObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> resultInfoBeanApi) {
                eachView(view -> view.showGoodsList(resultInfoBeanApi));
            }

            @Override
            public void onError(ApiException exception) {
                NetworkResultHandler.handleError(exception.getCode(), exception.getExtra());
            }
        });
    }

    /**
     * 是否领取过红包
     */
    public void isGetRedPacket(String roomId, ApiObserver<IsGetRedPacketBean> observer) {
        // The status result is delivered only to the given observer.
        redPacketService.queryRedPacketStatus(roomId, observer);
    }

    /**
     * 是否显示红包
     */
    public void isShowRedPacket(ApiObserver<Integer> observable) {
        // The Integer count is delivered only to the given observer.
        redPacketService.queryRedPacketCount(observable);
    }

    public void sendGift2(String uidList, PresentInfo info, int sendNum, int roomId, String ringToken) {
        // Presents are identified by goodsSendId with flag 1. sendGift2 calls sendGiftWithGoodsTo
        // while sendGiftWithDetail calls sendGiftToUser, and their callbacks are identical.
        redPacketService.sendGiftWithGoodsTo(uidList, info.getGoodsSendId(), sendNum, 1, roomId, ringToken, new ApiObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.sendGiftFailed(exception.getCode(), 1, exception.getExtra()));
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean resultInfoBeanApi) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                // Every send path in this class passes false in this position.
                eachView(view -> view.sendGiftSuccess(info, sendNum, false, resultInfoBeanApi));
            }
        });
    }

    public void sendGiftWithDetail(String uidList, PresentInfo info, int sendNum, int roomId, String ringToken) {
        redPacketService.sendGiftToUser(uidList, info.getGoodsSendId(), sendNum, 1, roomId, ringToken, new ApiObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.sendGiftFailed(exception.getCode(), 1, exception.getExtra()));
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean resultInfoBeanApi) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                eachView(view -> view.sendGiftSuccess(info, sendNum, false, resultInfoBeanApi));
            }
        });
    }

    public void sendPackageWithDetail(String uidList, PackageInfoPurBean purBean, int sendNum, int roomId, String ringToken) {
        // Package items are identified by goodsId with flag 2, and the failure callback reports
        // type 2 to match.
        redPacketService.sendGiftToUser(uidList, purBean.getGoodsId(), sendNum, 2, roomId, ringToken, new ApiObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.sendGiftFailed(exception.getCode(), 2, exception.getExtra()));
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean resultInfoBeanApi) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                eachView(view -> view.sendPackageSuccess(purBean, sendNum, false, resultInfoBeanApi));
            }
        });
    }

    public void loadUnusedRedPackets(int roomId, ApiObserver<UnUseRedPacketListBean> apiObserver) {
        // The list goes only to the caller's observer.
        redPacketService.queryUnusedRedPackets(roomId, apiObserver);
    }

    @Override
    public void sendGiftInUserDetail(String uidList, PresentInfo info, int sendNum, int roomId, String ringToken) {
        // sendGiftInUserDetail and sendPackageInUserDetail share one service method and differ
        // only in where the id comes from and in the flag, 1 or 2.
        redPacketService.sendGiftInUserDetail(uidList, info.getGoodsSendId(), sendNum, 1, roomId, ringToken, new ApiObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.sendGiftFailed(exception.getCode(), 1, exception.getExtra()));
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean resultInfoBeanApi) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                eachView(view -> view.sendGiftSuccess(info, sendNum, false, resultInfoBeanApi));
            }
        });
    }

    @Override
    public void sendPackageInUserDetail(String uidList, PackageInfoPurBean purBean, int sendNum, int roomId, String ringToken) {
        // Same request as sendPackageWithDetail but through sendGiftInUserDetail, with goodsId and
        // flag 2.
        redPacketService.sendGiftInUserDetail(uidList, purBean.getGoodsId(), sendNum, 2, roomId, ringToken, new ApiObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.sendGiftFailed(exception.getCode(), 2, exception.getExtra()));
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean resultInfoBeanApi) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                eachView(view -> view.sendPackageSuccess(purBean, sendNum, false, resultInfoBeanApi));
            }
        });
    }
}
