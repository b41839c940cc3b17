/*
 * View contract, extending BaseView, for a user detail screen that gives gifts. It receives a
 * loaded id count, level progress, results of giving agreements, presents and packages to one or
 * many users, a completion signal, and separate status, message and user errors. It can also show
 * a goods list.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.LevelProgressBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface UserDetailView extends BaseView {

    /**
     * Reports a type and a gift count rather than the ids themselves.
     */
    void onIdsResult(int type, int giftNum);

    void onLevelProgress(LevelProgressBean levelProgressBean);

    void onAgreementToUser(UserInfo targetUser, AgreementInfo agreementInfo, int type);

    void onPresentToUser(UserInfo targetUser, PresentInfo presentInfo, int type, int giftNum);

    void onPresentToUsers(UserInfo[] targetUserList, PresentInfo presentInfo, int type, int giftNum);

    /**
     * Package results also carry a long times value, which present results lack.
     */
    void onPackageToUser(UserInfo targetUser, PackageInfoPurBean packageInfo, int type, int giftNum, long times);

    /**
     * Array form of onPackageToUser; the remaining parameters keep the same order.
     */
    void onPackageToUsers(UserInfo[] targetUserList, PackageInfoPurBean packageInfo, int type, int giftNum, long times);

    void onComplete();

    void onCountLoaded(int giftNum);

    /**
     * The status, message and user error methods share one signature, so the method chosen, not
     * the arguments, tells which kind of error occurred.
     */
    void onStatusError(int errorCode, int msgTextId, String errorMsg);

    void onMessageError(int errorCode, int msgTextId, String errorMsg);

    void onUserError(int errorCode, int msgTextId, String errorMsg);

    /**
     * Takes an errorType plus msgId, matching the parameter order of SendResultView's method of
     * the same name.
     */
    void sendGiftFailed(int errorType, int msgId, String errorMsg);

    /**
     * Receives a list of goods counts to display on the detail screen.
     */
    void showGoodsListDetail(List<GoodsNumInfoPerBean> goodsNumInfoBeanList);
}
