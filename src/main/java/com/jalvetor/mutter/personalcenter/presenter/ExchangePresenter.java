/*
 * Runs two server requests through the inherited PersonalCenterUserModel and turns each outcome
 * into ActionView calls. submit() and submitCode(code) share one shape: on success one view
 * callback fires, and on failure a toast is shown before the same error code is handed to the
 * views. Neither method keeps state of its own, so they can be called in any order.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.ActionView;
import com.jalvetor.mutter.ui.personalcenter.model.PersonalCenterUserModel;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;

public class ExchangePresenter extends ModelPresenter<PersonalCenterUserModel, ActionView> {
    public void submit() {
        model.fetchUserInfo(new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
                eachView(ActionView::hideAction);
            }

            @Override
            public void onError(ApiException apiException) {
                // The request_failed_s format takes the integer error code as its one argument;
                // for example, code 500 fills that slot in the toast text.
                String tips = String.format(AppUtils.getString2(R.string.request_failed_s), apiException.getCode());
                ToastUtils.showShortText(tips);
                eachView(view -> view.showActionCount(apiException.getCode()));
            }
        });
    }

    /**
     * The code string is passed straight to fetchUserSetting; success hides nothing and only asks
     * the views for their empty state.
     */
    public void submitCode(String code) {
        model.fetchUserSetting(code, new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
                eachView(ActionView::showActionEmpty);
            }

            @Override
            public void onError(ApiException apiException) {
                String tips = String.format(AppUtils.getString2(R.string.request_failed_s), apiException.getCode());
                ToastUtils.showShortText(tips);
                eachView(view -> view.showActionState(apiException.getCode()));
            }
        });
    }
}
