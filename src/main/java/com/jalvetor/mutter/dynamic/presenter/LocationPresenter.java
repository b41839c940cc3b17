/*
 * Asks the model for the current location on each refresh and passes the result to the views.
 * Failures never reach the view. Instead a short toast appears, using the server's extra text when
 * present and otherwise a generic network-error string.
 */
package com.jalvetor.mutter.dynamic.presenter;

import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manage.api.bean.LocationInfo;
import com.jalvetor.mutter.i.dynamic.view.LocationApi;
import com.jalvetor.mutter.i.dynamic.view.LocationView;
import com.jalvetor.mutter.i.dynamic.view.Refreshable2;
import com.jalvetor.mutter.ui.dynamic.model.LocationModel;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;

/**
 * @describe 获取当前地址
 */
public class LocationPresenter extends BasePresenter<LocationView> implements Refreshable2 {
    private LocationApi model;
    public LocationPresenter(LocationView iView) {
        super(iView);
        model = new LocationModel();
    }

    @Override
    public void refresh() {
        model.loadLocation(new ApiObserver<LocationInfo>() {
            @Override
            public void onSuccess(LocationInfo location) {
                eachView(dynamicInfoView -> dynamicInfoView.showLocation(location));
            }

            @Override
            public void onError(ApiException e) {
                // Starts from the generic string so that a null or empty extra still produces a
                // readable toast. Only non-empty extra text replaces it.
                String errMsg = AppUtils.getString2(R.string.network_error3);
                if (!TextUtils.isEmpty(e.getExtra())) {
                    errMsg = e.getExtra();
                }
                ToastUtils.showShortText(errMsg);
            }
        });
    }
}
