/*
 * Sends a single string to the server through a BlackListAddModel and, once the server accepts it,
 * records that string as a blocked user id in BlockedUserManager before updating the view.
 * Failures go to the view with the error code and extra text, and local block state changes only
 * on success.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.manager.BlockedUserManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.ReportView;
import com.jalvetor.mutter.personalcenter.contract.StringApi;
import com.jalvetor.mutter.personalcenter.contract.ToastApi;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.model.BlackListAddModel;

public class AdminPresenter extends BasePresenter<ReportView> implements
        ToastApi {
    private StringApi model = new BlackListAddModel();
    public AdminPresenter(ReportView view) {
        super(view);
    }
    @Override
    public void showToast(final String text) {
        model.requestString(text,new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
                // This runs only after the request succeeds, so the local list changes only when
                // the server accepted it. The text must be a decimal integer for parseInt: for
                // example, "1024" becomes 1024, and non-numeric text throws here.
                BlockedUserManager.getInstance().blockUser(Integer.parseInt(text));
                eachView(v -> v.showReportText(text));
            }

            @Override
            public void onError(ApiException e) {
                eachView(v->v.showReportResult(e.getCode(),e.getExtra()));
            }
        });
    }
}
