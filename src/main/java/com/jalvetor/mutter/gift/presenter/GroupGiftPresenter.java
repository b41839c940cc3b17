/*
 * Sends a gift from the current user to one recipient through GiveUserImpl and reports the result
 * to SimpleSendView instances. Success ignores the String reply and calls onSendFinished. Failure
 * passes on the error code and extra text along with a type number derived from gType.
 */
package com.jalvetor.mutter.gift.presenter;

import com.jalvetor.mutter.gift.callback.SimpleSendView;
import com.jalvetor.mutter.gift.callback.UserGiveCallback;
import com.jalvetor.mutter.gift.callback.UserInfoCallback;
import com.jalvetor.mutter.gift.impl.GiveUserImpl;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class GroupGiftPresenter extends BasePresenter<SimpleSendView> implements UserInfoCallback {
    private UserGiveCallback service = new GiveUserImpl();

    public GroupGiftPresenter(SimpleSendView mvpView) {
        super(mvpView);
    }

    @Override
    public void onUserInfo(int gType, int id, int num, int quantity, int roomId, UserInfo info) {
        UserInfo msender = UserInfo.BuildSelf();
        // All six request values go through unchanged; the presenter only adds the sender built
        // from the current user.
        service.giveGift(gType, id, num, quantity, roomId, msender, info, new ApiObserver<String>() {
            @Override
            public void onSuccess(String resultInfoBeanApi) {
                eachView(view -> view.onSendFinished());
            }

            @Override
            public void onError(ApiException exception) {

                // gType 0 is reported as 1 and any other value as 2; for example, gType 3 reports
                // 2.
                eachView(view -> view.onSendError(exception.getCode(), gType == 0 ? 1 : 2, exception.getExtra()));
            }
        });
    }
}
