/*
 * Sends a visitor rating through RelationRequestApi and reports the outcome. A success reaches the
 * views through eachView as onGiftSent. A failure only raises a short toast and is never passed to
 * any view.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.i.api.impl.RelationRequestApi;
import com.jalvetor.mutter.mvp.view.GiftView;
import com.jalvetor.mutter.mvp.view.RatingListener;
import com.jalvetor.mutter.mvp.view.RequestCallback;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;

/**
 * 处理动作的请求
 */
public class CpActionPresenter extends BasePresenter<GiftView> implements RatingListener {

    private RequestCallback model;

    public CpActionPresenter() {
        model = new RelationRequestApi();
    }

    @Override
    public void onRated(int visitorId, int friendBearScore) {
        model.onRequest(visitorId, friendBearScore, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onGiftSent());
            }

            @Override
            public void onError(ApiException exception) {
                // The generic network-error string is the default. A non-empty extra message from
                // the exception replaces it, and a null exception keeps the default.
                String hint = AppUtils.getString2(R.string.network_error3);
                if (exception != null && !TextUtils.isEmpty(exception.getExtra())) {
                    hint = exception.getExtra();
                }
                ToastUtils.showShortText(hint);
            }
        });
    }
}
