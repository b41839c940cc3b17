/*
 * Loads the details of one post by its id through the loader created in the constructor, and gives
 * the resulting bean to the views. The presenter holds no other state.
 */
package com.jalvetor.mutter.dynamic.presenter;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.i.dynamic.view.DynamicInfoView;
import com.jalvetor.mutter.i.dynamic.view.DynamicMessageView;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.model.DynamicInfoLoader;

/**
 * @describe 控制动态信息页面
 */
public class DynamicDetailPresenter extends BasePresenter<DynamicInfoView> implements DynamicMessageView {
    private DynamicInfoLoader model;

    public DynamicDetailPresenter(DynamicInfoView iView) {
        super(iView);
        model = new DynamicInfoLoader();
    }

    @Override
    public void showMessage(String dynamicId) {
        // The id string goes to the loader unchanged. The bean arrives later in the observer, so
        // callers should not expect the view to be updated when this method returns.
        model.loadDynamicInfo(dynamicId, new ApiObserver<DynamicInfoBean>() {
            @Override
            public void onSuccess(DynamicInfoBean dynamicInfoBean) {
                eachView(dynamicInfoView -> dynamicInfoView.showDynamicInfo(dynamicInfoBean));
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }
}
