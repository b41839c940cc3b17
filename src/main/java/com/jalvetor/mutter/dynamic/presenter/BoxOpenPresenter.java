/*
 * Opens a box for a given count through the model and passes the outcome to the views: the parsed
 * result on success, or the exception's extra text on failure. The constructor creates the
 * presenter's own model, and no other state is kept.
 */
package com.jalvetor.mutter.dynamic.presenter;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.i.dynamic.view.BoxCountView;
import com.jalvetor.mutter.i.dynamic.view.BoxOpenApi;
import com.jalvetor.mutter.i.dynamic.view.BoxOpenView;
import com.jalvetor.mutter.ui.dynamic.bean.BoxOpenInfo;
import com.jalvetor.mutter.ui.dynamic.model.BoxOpenModel;

/**
 * @describe 开宝箱
 */
public class BoxOpenPresenter extends BasePresenter<BoxOpenView> implements BoxCountView {
    private BoxOpenApi model;

    public BoxOpenPresenter(BoxOpenView iView) {
        super(iView);
        model = new BoxOpenModel();
    }

    @Override
    public void showBoxCount(int count) {
        // The count goes straight to the model's open request, so this method starts the opening
        // rather than displaying a count. The result arrives later in the observer below.
        model.openBox(count, new ApiObserver<BoxOpenInfo>() {
            @Override
            public void onSuccess(BoxOpenInfo boxProgressInfo) {
                eachView(dynamicInfoView -> dynamicInfoView.showOpenResult(boxProgressInfo));
            }

            @Override
            public void onError(ApiException e) {
                eachView(dynamicInfoView -> dynamicInfoView.showOpenError(e.getExtra()));
            }
        });
    }
}
