/*
 * Loads the signed-in user's own profile through TicketApiImpl and reports it to the attached
 * ProfileView. The untyped payload is turned into a User by writing it to JSON and parsing it
 * back, while errors pass the code and payload to onProfileError.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.module.login.contract.ProfileApi;
import com.jalvetor.mutter.module.login.contract.ProfilePresenterApi;
import com.jalvetor.mutter.module.login.contract.ProfileView;
import com.jalvetor.mutter.login.impl.TicketApiImpl;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.JsonUtils;

public class ProfilePresenter extends BasePresenter<ProfileView> implements ProfilePresenterApi {
    private ProfileApi profileApi = new TicketApiImpl();

    public ProfilePresenter(ProfileView view) {
        super(view);
    }

    @Override
    public void loadCurrentUser() {
        profileApi.getUserSelf(new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                User user = JsonUtils.fromJson(JsonUtils.toJson(data), User.class);
                eachView(v -> v.onProfileLoaded(user));
            }

            @Override
            public void onError(ApiException exception) {
                // From this presenter, the third and fourth onProfileError arguments are always
                // null and 0.
                eachView(v -> v.onProfileError(exception.getCode(), exception.getData(), null, 0));
            }
        });
    }
}
