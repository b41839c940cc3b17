/*
 * Fetches the share code for a work id through the presenter's own model and gives the views
 * either the returned info or the error's extra text. Unlike the other presenters here, it
 * implements no extra interface, so callers invoke loadShareWorkCode directly.
 */
package com.jalvetor.mutter.dynamic.presenter;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.i.dynamic.view.ShareWorkCodeApi;
import com.jalvetor.mutter.i.dynamic.view.ShareWorkCodeView;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicShareWorkCodeInfo;
import com.jalvetor.mutter.ui.dynamic.model.ShareWorkCodeModel;

/**
 * @describe 获取作品的分享workcode
 */
public class DynamicSharePresenter extends BasePresenter<ShareWorkCodeView> {
    private ShareWorkCodeApi model;

    public DynamicSharePresenter(ShareWorkCodeView iView) {
        super(iView);
        model = new ShareWorkCodeModel();
    }

    public void loadShareWorkCode(int workId) {
        // Each call starts an independent request. Nothing here cancels or merges an earlier
        // request for the same or another work id.
        model.loadShareWorkCode(workId, new ApiObserver<DynamicShareWorkCodeInfo>() {
            @Override
            public void onSuccess(DynamicShareWorkCodeInfo dynamicShareWorkCodeInfo) {
                eachView(dynamicInfoView -> dynamicInfoView.showShareWorkCode(dynamicShareWorkCodeInfo));
            }

            @Override
            public void onError(ApiException e) {
                eachView(dynamicInfoView -> dynamicInfoView.showShareError(e.getExtra()));
            }
        });
    }
}
