/*
 * Contract for profile data requests. User detail, clan info and ring info are each loaded by a
 * string id with a typed observer, and agree data is submitted with a raw observer.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.ProfileRingInfoBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;

/**
 * 用户详情api
 */
public interface UserDetailApi {
    void loadUserDetail(String uid, ApiObserver<UserDetailPerBean> observer);
    void loadClanInfo(String clanId, ApiObserver<DynamicClanInfo> observer);
    void loadRingInfo(String ringId, ApiObserver<ProfileRingInfoBean> observer);
    /**
     * The last parameter, albumId, is an ApiObserver that receives the submit result.
     */
    void submitAgree(UserAgreeBean userAgree, ApiObserver albumId);
}
