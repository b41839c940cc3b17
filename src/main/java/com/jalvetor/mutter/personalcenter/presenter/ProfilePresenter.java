/*
 * Presenter that loads profile data through UserInfoModel and forwards each result to every
 * attached ProfileView. It also implements UserAgreeView, so showAgree here submits the agree bean
 * to the server rather than displaying it, and it passes the bean on to the view only after the
 * submit succeeds. Ring and clan loads drop their errors, while detail and agree failures pass the
 * error code to the view.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.ProfileView;
import com.jalvetor.mutter.personalcenter.contract.UserAgreeView;
import com.jalvetor.mutter.personalcenter.contract.UserDetailApi;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicClanInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.ProfileRingInfoBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.UserInfoModel;

public class ProfilePresenter extends BasePresenter<ProfileView> implements UserAgreeView {
    /**
     * Typed as UserDetailApi and set once in the constructor.
     */
    private UserDetailApi profileModel;


    public ProfilePresenter(ProfileView view) {
        super(view);
        profileModel = new UserInfoModel();
    }

    /**
     * The same bean is echoed to showUserAgree on success; failure codes go to showFollowCount.
     */
    @Override
    public void showAgree(UserAgreeBean agree) {
        profileModel.submitAgree(agree, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(profileView -> profileView.showUserAgree(agree));
            }

            @Override
            public void onError(ApiException e) {
                eachView(profileView -> profileView.showFollowCount(e.getCode()));
            }
        });
    }

    /**
     * Failures are dropped, so no view method runs for them.
     */
    public void loadProfileRing(String uid) {
        profileModel.loadRingInfo(uid, new ApiObserver<ProfileRingInfoBean>() {
            @Override
            public void onSuccess(ProfileRingInfoBean data) {
                eachView(profileView -> profileView.showRing(data));
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Same pattern as loadProfileRing, applied to clan info; failures are dropped here too.
     */
    public void loadDynamicClan(String uid) {
        profileModel.loadClanInfo(uid, new ApiObserver<DynamicClanInfo>() {
            @Override
            public void onSuccess(DynamicClanInfo data) {
                eachView(profileView -> profileView.showClanInfo(data));
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * The only load in this class whose failure reaches the view, through showLevel with the error
     * code.
     */
    public void loadUserDetail(String uid) {
        profileModel.loadUserDetail(uid, new ApiObserver<UserDetailPerBean>() {
            @Override
            public void onSuccess(UserDetailPerBean data) {
                eachView(profileView -> profileView.showUserDetail(data));
            }

            @Override
            public void onError(ApiException e) {
                eachView(profileView -> profileView.showLevel(e.getCode()));
            }
        });
    }
}
