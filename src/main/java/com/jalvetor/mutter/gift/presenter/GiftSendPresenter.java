/*
 * Sends gifts and packages, either from the user-detail screen or to several receivers, through
 * one GiftSender, and reports each outcome to every attached SendResultView. Gifts use item type 1
 * with their send id, and packages use type 2 with their goods id. The same number comes back to
 * the view on failure. Each success reloads level progress before the views are told. The
 * multi-receiver sends also credit each receiver through FriendManager. Results arrive in
 * ApiObserver callbacks, so the view calls happen when the request completes, not when a send
 * method returns.
 */
package com.jalvetor.mutter.gift.presenter;

import com.jalvetor.mutter.gift.callback.GiftSender;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.gift.callback.UserDetailSendListener;
import com.jalvetor.mutter.gift.impl.UserDetailGiftSender;
import com.jalvetor.mutter.goods.LevelProgressManager;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public class GiftSendPresenter extends BasePresenter<SendResultView> implements UserDetailSendListener {
    /**
     * One sender is shared by all send methods and is never replaced, so each request goes through
     * UserDetailGiftSender.
     */
    private GiftSender giftService = new UserDetailGiftSender();

    public GiftSendPresenter(SendResultView view) {
        super(view);
    }

    @Override
    public void sendGiftInUserDetail(String targetUid, PresentInfo presentInfo, int quantity, int roomId, String anchorUid) {
        // Sends to one user: the 1 marks a gift, and the id passed is the gift's send id, not its
        // goods id.
        giftService.sendGiftInUserDetail(targetUid, presentInfo.getGoodsSendId(), quantity, 1, roomId, anchorUid, new ApiObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onError(ApiException apiException) {
                // The 1 tells the view that the failure came from a gift send, matching the type
                // used in the request.
                GiftSendPresenter.this.eachView(view -> view.sendGiftFailed(apiException.getCode(), 1, apiException.getExtra()));
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean goodsNumInfoPerBean) {
                // Level progress is reloaded only on success, and before the views hear of it.
                LevelProgressManager.INSTANCE.loadLevelProgress();
                // Every success path in this presenter passes false for this flag.
                GiftSendPresenter.this.eachView(view -> view.sendGiftSuccess(presentInfo, quantity, false, goodsNumInfoPerBean));
            }
        });
    }

    @Override
    public void sendPackageInUserDetail(String targetUid, PackageInfoPurBean packageInfo, int quantity, int roomId, String anchorUid) {
        // Uses the same flow as the gift send, but with type 2 and the package's goods id.
        giftService.sendGiftInUserDetail(targetUid, packageInfo.getGoodsId(), quantity, 2, roomId, anchorUid, new ApiObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onError(ApiException apiException) {
                GiftSendPresenter.this.eachView(view -> view.sendGiftFailed(apiException.getCode(), 2, apiException.getExtra()));
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean goodsNumInfoPerBean) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                GiftSendPresenter.this.eachView(view -> view.sendPackageSuccess(packageInfo, quantity, false, goodsNumInfoPerBean));
            }
        });
    }


    @Override
    public void reportUserDetailError(String targetUid, int errorCode, String errorMsg) {
    }

    // 辅助方法：拼接UID，以逗号分隔
    private String joinUids(List<UserInfo> receivers) {
        // A comma goes after every uid but the last, so receivers a, b and c give a,b,c.
        StringBuilder uids = new StringBuilder();
        for (int i = 0; i < receivers.size(); i++) {
            uids.append(receivers.get(i).getUid());
            if (i < receivers.size() - 1) uids.append(",");
        }
        return uids.toString();
    }

    // 1. 公共方法：发送礼物到多个用户
    public void sendGiftToUsers(List<UserInfo> receivers, PresentInfo presentInfo, int quantity, int roomId, String anchorUid, int giftType) {
        String uids = joinUids(receivers);
        // One request covers all receivers through the joined uid string; giftType is passed
        // through unchanged and is separate from the fixed 1.
        giftService.sendGift(uids, presentInfo.getGoodsSendId(), quantity, 1, roomId, anchorUid, giftType, new ApiObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onError(ApiException apiException) {
                GiftSendPresenter.this.eachView(view -> view.sendGiftFailed(apiException.getCode(), 1, apiException.getExtra()));
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean goodsNumInfoPerBean) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                // The receivers list is read again when the response arrives, so it must not
                // change before then. Each receiver gets price times quantity: a price of 10 and a
                // quantity of 3 credit 30 to every receiver, not 30 split among them.
                for (UserInfo receiver : receivers) {
                    FriendManager.getInstance().addIntegral(receiver.getUid(), presentInfo.getPrice() * quantity, presentInfo.getGoodsType());
                }
                GiftSendPresenter.this.eachView(view -> view.sendGiftSuccess(presentInfo, quantity, false, goodsNumInfoPerBean));
            }
        });
    }

    // 2. 公共方法：发送礼包到多个用户
    public void sendPackageToUsers(List<UserInfo> receivers, PackageInfoPurBean packageInfo, int quantity, int roomId, String anchorUid, int giftType) {
        String uids = joinUids(receivers);
        // The package counterpart of sendGiftToUsers, using type 2 and the package's goods id.
        giftService.sendGift(uids, packageInfo.getGoodsId(), quantity, 2, roomId, anchorUid, giftType, new ApiObserver<GoodsNumInfoPerBean>() {
            @Override
            public void onError(ApiException apiException) {
                GiftSendPresenter.this.eachView(view -> view.sendGiftFailed(apiException.getCode(), 2, apiException.getExtra()));
            }

            @Override
            public void onSuccess(GoodsNumInfoPerBean GoodsNumInfoPerBean) {
                LevelProgressManager.INSTANCE.loadLevelProgress();
                for (UserInfo receiver : receivers) {
                    // Credits use the package's goods worth times quantity, per receiver.
                    FriendManager.getInstance().addIntegral(receiver.getUid(), packageInfo.getGoodsWorth() * quantity, packageInfo.getGoodsType());
                }
                GiftSendPresenter.this.eachView(view -> view.sendPackageSuccess(packageInfo, quantity, false, GoodsNumInfoPerBean));
            }
        });
    }
}
