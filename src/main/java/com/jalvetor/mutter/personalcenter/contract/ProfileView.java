/*
 * View contract for a user's profile page, fed separately with the follow count, clan info, agree
 * data, user detail, level and ring info, each through its own method.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.ProfileRingInfoBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;

/**
 * 用户详情视图接口
 * 定义用户详情相关的视图方法
 */
public interface ProfileView extends BaseView {
    void showFollowCount(int count);
    void showClanInfo(DynamicClanInfo clanInfo);
    void showUserAgree(UserAgreeBean userAgreeBean);
    void showUserDetail(UserDetailPerBean userDetail);
    void showLevel(int level);
    /**
     * Receives the same ProfileRingInfoBean type that UserDetailApi.loadRingInfo delivers.
     */
    void showRing(ProfileRingInfoBean ringInfo);
}
