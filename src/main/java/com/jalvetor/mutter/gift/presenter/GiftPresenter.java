/*
 * Sends presents, package items, agreements and rings through GiftGiveApiImpl, then spreads each
 * server result across local caches, the EventBus and UserDetailView instances. Most send methods
 * build the giver with UserInfo.BuildSelf and call the service. On a non-null reply they update
 * goods or package counts, reload level progress, post a gift event where a present is known,
 * credit integral to each recipient through FriendManager, and finally notify the views. In the
 * give-gift paths a null reply goes to the views as code -9, and ApiException codes and extra text
 * are passed on unchanged. The flag argument is 1 for presents and agreements and 2 for package
 * items.
 */
package com.jalvetor.mutter.gift.presenter;

import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.gift.callback.GiftGiveApi;
import com.jalvetor.mutter.gift.callback.GiftSendCallbacks;
import com.jalvetor.mutter.gift.callback.UserDetailView;
import com.jalvetor.mutter.gift.impl.GiftGiveApiImpl;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manager.PackageManager2;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.event.SendBatchGiftEvent;
import com.jalvetor.mutter.ui.room.event.SendGiftEvent;
import com.jalvetor.mutter.ui.room.event.SendSurpriseBoxEvent;
import com.jalvetor.mutter.utils.NetworkResultHandler;
import com.jalvetor.mutter.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GiftPresenter extends BasePresenter<UserDetailView> implements GiftSendCallbacks {
    private GiftGiveApi service = new GiftGiveApiImpl();

    public GiftPresenter(UserDetailView mvpView) {
        super(mvpView);
    }

    /**
     * Only two goods types have a cached count: type 100 writes the item100 count and type 108
     * writes the item108 count, each from the reply's num. A null goodsNumInfo or any other type
     * leaves GoodsNumCache as it is; for example, type 108 with num 5 sets the item108 count to 5.
     */
    private static void updateGoodsNum(GiftGiveRespBean giftGiveRespBean){
        if (giftGiveRespBean.getGoodsNumInfo() != null
                && giftGiveRespBean.getGoodsNumInfo().getType() == 100) {
            GoodsNumCache.getInstance().setItem100Count(giftGiveRespBean.getGoodsNumInfo().getNum());
        } else if (giftGiveRespBean.getGoodsNumInfo() != null
                && giftGiveRespBean.getGoodsNumInfo().getType() == 108) {
            GoodsNumCache.getInstance().setItem108Count(giftGiveRespBean.getGoodsNumInfo().getNum());
        }
    }

    @Override
    public void onSendStarted() {
        // Only fetches level progress; no gift is sent here.
        service.queryLevelProgress(new ApiObserver<LevelProgressBean>() {
            @Override
            public void onSuccess(LevelProgressBean resultInfoBeanApi) {
                // An empty or missing right list never overwrites the value stored under
                // LEVEL_RIGHT_CONFIG, so the last non-empty list stays cached, while the views
                // still receive the bean, which may be null.
                if (resultInfoBeanApi != null && resultInfoBeanApi.getRightList() != null && !resultInfoBeanApi.getRightList().isEmpty()) {
                    SpHelper.getInstance().putObject("LEVEL_RIGHT_CONFIG", resultInfoBeanApi.getRightList());
                }
                eachView(view -> view.onLevelProgress(resultInfoBeanApi));
            }

            @Override
            public void onError(ApiException exception) {
            }
        });
    }
    @Override
    public void onGiftAgreement(int roomId, int sendType, AgreementInfo agreementInfo, boolean select, UserInfo userInfo) {
        UserInfo giver = UserInfo.BuildSelf();
        // An agreement is always sent with quantity 1 and flag 1, the same flag presents use, and
        // select fills the position other callers use for invisible.
        service.giveGiftWithUsers(roomId, sendType, agreementInfo.getGoodsSendId(), 1, 1, select, giver, userInfo, new ApiObserver<GiftGiveRespBean>() {
            @Override
            public void onSuccess(GiftGiveRespBean giftGiveRespBean) {
                if (giftGiveRespBean != null) {
                    updateGoodsNum(giftGiveRespBean);
                    LevelProgressManager.INSTANCE.loadLevelProgress();
                    // The integral credited is the agreement price once, matching the fixed
                    // quantity of 1.
                    FriendManager.getInstance().addIntegral(userInfo.getUid(), agreementInfo.getPrice(), agreementInfo.getGoodsType());
                    // The remaining count falls back to 0 when the reply carries no goodsNumInfo.
                    eachView(view -> view.onAgreementToUser(userInfo, agreementInfo,
                            giftGiveRespBean.getGoodsNumInfo() != null ? giftGiveRespBean.getGoodsNumInfo().getNum() : 0));
                    return;
                }
                // A null reply goes to onIdsResult with code -9 and count 0, while the error path
                // below uses sendGiftFailed instead.
                eachView(view -> view.onIdsResult(-9, 0));
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.sendGiftFailed(exception.getCode(), 0, exception.getExtra()));
            }
        });
    }

    @Override
    public void onPackageSent(int personalRoom, int sendType, PackageInfoPurBean purBean, int sendNum, boolean invisible, UserInfo toUserInfo) {
        UserInfo giver = UserInfo.BuildSelf();
        // Package items are identified by goodsId and sent with flag 2, while presents use
        // goodsSendId and flag 1.
        service.giveGiftWithUsers(personalRoom, sendType, purBean.getGoodsId(), sendNum, 2, invisible, giver, toUserInfo, new ApiObserver<GiftGiveRespBean>() {
            @Override
            public void onSuccess(GiftGiveRespBean resultInfoBeanApi) {
                if (resultInfoBeanApi != null) {
                    // The package cache takes the server's remaining count for the item before
                    // anything else reacts to the reply.
                    PackageManager2.getInstance().updatePackage(resultInfoBeanApi.getGoodsNumInfo().getId(), resultInfoBeanApi.getGoodsNumInfo().getNum());
                    UserInfo sender = UserInfo.BuildSelf();
                    LevelProgressManager.INSTANCE.loadLevelProgress();
                    // The SendGiftEvent is posted only when the goods id matches a known present;
                    // the integral credit and the view callback still run when it does not.
                    PresentInfo present = PresentManager.getInstance().findPresent(purBean.getGoodsId());
                    if(present != null){
                        // BuildSelfGiftInvisible is applied to the sender built just above, and
                        // that sender object is only used in the event.
                        UserInfo.BuildSelfGiftInvisible(sender);
                        EventBus.getDefault().post(new SendGiftEvent(sender, toUserInfo, present, sendNum, 2, invisible, resultInfoBeanApi.getSendTimesId(), resultInfoBeanApi.getSendTimes()));
                    }
                    // The integral is worth times count; for example, worth 10 and sendNum 3
                    // credits 30 to the recipient.
                    FriendManager.getInstance().addIntegral(toUserInfo.getUid(), purBean.getGoodsWorth() * sendNum, purBean.getGoodsType());
                    eachView(view -> view.onPackageToUser(toUserInfo, purBean, sendNum, resultInfoBeanApi.getGoodsNumInfo().getNum(), resultInfoBeanApi.getSendTimesId()));
                    return;
                }
                // A null reply is reported through onMessageError with -9 and empty extra text,
                // the same callback the error path uses.
                eachView(view -> view.onMessageError(-9, 0, ""));
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onMessageError(exception.getCode(), 0, exception.getExtra()));
            }
        });
    }

    @Override
    public void onPackageSentToUsers(int personalRoom, int sendType, PackageInfoPurBean purBean, int sendNum, boolean invisible, UserInfo[] toUserInfos, boolean isLevelGuard) {
        UserInfo giver = UserInfo.BuildSelf();
        // Follows the same flow as onPackageSent for an array of recipients, and isLevelGuard is
        // passed to both the service and the SendBatchGiftEvent.
        service.giveGiftToUsers(personalRoom, sendType, purBean.getGoodsId(), sendNum, 2, invisible, giver, toUserInfos, isLevelGuard, new ApiObserver<GiftGiveRespBean>() {
            @Override
            public void onSuccess(GiftGiveRespBean resultInfoBeanApi) {
                if (resultInfoBeanApi != null) {
                    PackageManager2.getInstance().updatePackage(resultInfoBeanApi.getGoodsNumInfo().getId(), resultInfoBeanApi.getGoodsNumInfo().getNum());
                    UserInfo sender = UserInfo.BuildSelf();
                    PresentInfo present = PresentManager.getInstance().findPresent(purBean.getGoodsId());
                    LevelProgressManager.INSTANCE.loadLevelProgress();
                    if(present != null){
                        UserInfo.BuildSelfGiftInvisible(sender);
                        EventBus.getDefault().post(new SendBatchGiftEvent(sender, toUserInfos, present, sendNum, 2, invisible, resultInfoBeanApi.getSendTimesId(), resultInfoBeanApi.getSendTimes(), isLevelGuard));
                    }
                    // Each recipient is credited the full worth times count, so two recipients
                    // with worth 10 and sendNum 3 each get 30, 60 in all.
                    for (UserInfo userInfo : toUserInfos) {
                        FriendManager.getInstance().addIntegral(userInfo.getUid(), purBean.getGoodsWorth() * sendNum, purBean.getGoodsType());
                    }
                    // The views get the one remaining count from the reply, not a figure per
                    // recipient.
                    eachView(view -> view.onPackageToUsers(toUserInfos, purBean, sendNum, resultInfoBeanApi.getGoodsNumInfo().getNum(), resultInfoBeanApi.getSendTimesId()));
                    return;
                }
                eachView(view -> view.onUserError(-9, 0, ""));
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onUserError(exception.getCode(), 0, exception.getExtra()));
            }
        });
    }

    @Override
    public void onRingSent(int roomId, String ringSeat, RingInfo ringInfo, int duration, UserInfo userInfo, String ringToken) {
        // The ring request carries roomId, seat, duration and token but not ringInfo; ringInfo is
        // only used locally for the integral on success.
        service.queryGoodsList(roomId, ringSeat, duration, ringToken, new ApiObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> resultInfoBeanApi) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                UserInfo sender = UserInfo.BuildSelf();
                UserInfo.BuildSelfGiftInvisible(sender);
                // The ring price is credited once to the target user, whatever the duration.
                FriendManager.getInstance().addIntegral(userInfo.getUid(), ringInfo.getPrice(), ringInfo.getGoodsType());
                eachView(view -> view.showGoodsListDetail(resultInfoBeanApi));
            }

            @Override
            public void onError(ApiException exception) {
                // Errors go to NetworkResultHandler rather than to the views, so the views get no
                // failure callback here.
                NetworkResultHandler.handleError(exception.getCode(), exception.getExtra());
            }
        });
    }

    @Override
    public void onPresentSentToUsers(int personalRoom, int sendType, PresentInfo present, int sendNum, boolean invisible, UserInfo[] toUserInfo, boolean isLevelGuard) {
        UserInfo giver = UserInfo.BuildSelf();
        // Presents are sent by goodsSendId with flag 1. Unlike the package batch path, no present
        // lookup is needed because the PresentInfo is passed in.
        service.giveGiftToUsers(personalRoom, sendType, present.getGoodsSendId(), sendNum, 1, invisible, giver, toUserInfo, isLevelGuard, new ApiObserver<GiftGiveRespBean>() {
            @Override
            public void onSuccess(GiftGiveRespBean resultInfoBeanApi) {
                if (resultInfoBeanApi != null) {
                    // Only the cached counts for goods types 100 and 108 can change here.
                    updateGoodsNum(resultInfoBeanApi);
                    UserInfo sender = UserInfo.BuildSelf();
                    UserInfo.BuildSelfGiftInvisible(sender);
                    EventBus.getDefault().post(new SendBatchGiftEvent(sender, toUserInfo, present, sendNum, 1, invisible, resultInfoBeanApi.getSendTimesId(), resultInfoBeanApi.getSendTimes(), isLevelGuard));
                    LevelProgressManager.INSTANCE.loadLevelProgress();
                    // For example, price 5 with sendNum 2 credits 10 to each of the recipients.
                    for (UserInfo userInfo : toUserInfo) {
                        FriendManager.getInstance().addIntegral(userInfo.getUid(), present.getPrice() * sendNum, present.getGoodsType());
                    }

                    eachView(view -> view.onPresentToUsers(toUserInfo, present, sendNum, resultInfoBeanApi.getGoodsNumInfo().getNum()));
                    return;
                }
                // A null reply is reported through onStatusError with -9, the same callback the
                // error path uses.
                eachView(view -> view.onStatusError(-9, 0, ""));
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onStatusError(exception.getCode(), 0, exception.getExtra()));
            }
        });
    }

    @Override
    public void onGiftIdsLoaded(int roomId, int goodsSendId, int sendNum, List<Integer> ids) {
        // Sends goodsSendId and sendNum to every id in the list with one request; the reply body
        // is ignored.
        service.sendGiftBatch(roomId, goodsSendId, sendNum, ids, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException exception) {
                // Only the error code reaches the views through onCountLoaded; the extra text is
                // not passed on.
                eachView(view -> view.onCountLoaded(exception.getCode()));
            }
            @Override
            public void onSuccess(Object resultInfoBeanApi) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                // The event carries the request's own goodsSendId, count and ids, not data from
                // the reply.
                EventBus.getDefault().post(new SendSurpriseBoxEvent(goodsSendId, sendNum, ids));
                eachView(UserDetailView::onComplete);
            }
        });
    }

    @Override
    public void onPresentSent(int roomId, int sendType, PresentInfo present, int sendNum, boolean invisible, UserInfo toUserInfo) {
        UserInfo giver = UserInfo.BuildSelf();
        // Single-recipient version of onPresentSentToUsers, with the same order: cache update,
        // progress reload, event, integral, view callback.
        service.giveGiftWithUsers(roomId, sendType, present.getGoodsSendId(), sendNum, 1, invisible, giver, toUserInfo, new ApiObserver<GiftGiveRespBean>() {
            @Override
            public void onSuccess(GiftGiveRespBean resultInfoBeanApi) {
                if (resultInfoBeanApi != null) {
                    updateGoodsNum(resultInfoBeanApi);
                    LevelProgressManager.INSTANCE.loadLevelProgress();
                    UserInfo sender = UserInfo.BuildSelf();
                    UserInfo.BuildSelfGiftInvisible(sender);
                    EventBus.getDefault().post(new SendGiftEvent(sender, toUserInfo, present, sendNum, 1, invisible, resultInfoBeanApi.getSendTimesId(), resultInfoBeanApi.getSendTimes()));
                    // For example, price 5 with sendNum 4 credits 20 to the recipient.
                    FriendManager.getInstance().addIntegral(toUserInfo.getUid(), present.getPrice() * sendNum, present.getGoodsType());
                    eachView(view -> view.onPresentToUser(toUserInfo, present, sendNum, resultInfoBeanApi.getGoodsNumInfo().getNum()));
                    return;
                }
                // A null reply uses sendGiftFailed with -9, the same callback the error path below
                // uses.
                eachView(view -> view.sendGiftFailed(-9, 0, ""));
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.sendGiftFailed(exception.getCode(), 0, exception.getExtra()));
            }
        });
    }
}
