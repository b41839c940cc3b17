/*
 * Loads the level list for the current session user and hands it to UserLevelView views.
 * loadCurrentUserLevel reads the uid from UserSessionManager and calls the private loadUserLevel,
 * which asks UserLevelApi for the list. On success the list is wrapped in a new UserLevelBean and
 * passed to updateUserLevel. On failure only the error code goes to onPagePositionChanged.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.module.level.contract.RoomPresenter;
import com.jalvetor.mutter.module.login.contract.UserLevelApi;
import com.jalvetor.mutter.module.level.contract.UserLevelView;
import com.jalvetor.mutter.login.impl.UserLevelApiImpl;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;

import java.util.List;

public class UserLevelPresenter extends BasePresenter<UserLevelView> implements RoomPresenter {

    private UserLevelApi api = new UserLevelApiImpl();

    public UserLevelPresenter(UserLevelView listener) {
        super(listener);
    }

    /**
     * 加载用户等级信息
     * */
    @Override
    public void loadCurrentUserLevel(){
        // With no session user the uid becomes an empty string and the request is still sent. A
        // uid of 42 is sent as "42".
        loadUserLevel((UserSessionManager.getInstance().getUser() != null
                ? String.valueOf(UserSessionManager.getInstance().getUser().uid) : ""));
    }

    private void loadUserLevel(String uid){
        api.getLevelList(uid, new ApiObserver<List<UserLevelBean.DataInfoBean>>() {
            @Override
            public void onSuccess(List<UserLevelBean.DataInfoBean> dataInfo) {
                UserLevelBean userLevelBean = new UserLevelBean();
                userLevelBean.dataInfo = dataInfo;
                eachView(view -> view.updateUserLevel(userLevelBean));
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onPagePositionChanged(e.getCode()));
            }
        });
    }
}
