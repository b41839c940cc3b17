/*
 * Requests the current box progress from the model and passes the response to the views, or the
 * exception's extra text when the request fails. There are no arguments or paging, so each call
 * repeats the same query.
 */
package com.jalvetor.mutter.dynamic.presenter;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.i.dynamic.view.BoxProgressApi;
import com.jalvetor.mutter.i.dynamic.view.BoxProgressView;
import com.jalvetor.mutter.i.dynamic.view.Refreshable;
import com.jalvetor.mutter.ui.dynamic.bean.BoxProgressInfo;
import com.jalvetor.mutter.ui.dynamic.model.DynamicBoxProgressModel;

/**
 * @describe 查询宝箱进度
 */
public class BoxProgressPresenter extends BasePresenter<BoxProgressView> implements Refreshable {
    private BoxProgressApi model;

    public BoxProgressPresenter(BoxProgressView iView) {
        super(iView);
        model = new DynamicBoxProgressModel();
    }

    @Override
    public void requestBoxProgress() {
        // Reached through the refresh interface. Each call issues a new request, and its result
        // arrives later in this observer.
        model.loadBoxProgress(new ApiObserver<BoxProgressInfo>() {
            @Override
            public void onSuccess(BoxProgressInfo boxProgressInfo) {
                eachView(dynamicInfoView -> dynamicInfoView.showBoxProgress(boxProgressInfo));
            }

            @Override
            public void onError(ApiException e) {
                eachView(dynamicInfoView -> dynamicInfoView.showBoxError(e.getExtra()));
            }
        });
    }
}
