/*
 * Implements UserDetailApi: three methods fetch the user detail, clan base info and contract ring
 * detail through ServiceApi, and submitAgree hands the agreement bean to CpContractManager's
 * breakContract.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manager.CpContractManager;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.UserDetailApi;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.ProfileRingInfoBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;

public class UserInfoModel implements UserDetailApi {
    @Override
    public void loadUserDetail(String userId, ApiObserver<UserDetailPerBean> o) {
        ServiceApi.fetchUserDetail(userId, o);
    }

    @Override
    public void loadClanInfo(String userId, ApiObserver<DynamicClanInfo> o) {
        ServiceApi.fetchClanBaseInfo(userId, o);
    }

    @Override
    public void loadRingInfo(String clanId, ApiObserver<ProfileRingInfoBean> o) {
        ServiceApi.fetchContractRingDetail(clanId, o);
    }

    @Override
    public void submitAgree(UserAgreeBean o, ApiObserver callback) {
        CpContractManager.getInstance().breakContract(o, callback);
    }
}
