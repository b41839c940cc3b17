/*
 * Implements the three CountdownView callbacks by sending report requests through RoomControlApi
 * and passing each result to the RoomSettingsView instances through eachView. Every request has
 * its own pair of view methods. A success passes along a value captured from the call (bearType)
 * or nothing, and a failure passes the exception code. No state is kept between calls besides the
 * model, so the three methods may be called in any order.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.i.api.impl.RoomControlApi;
import com.jalvetor.mutter.mvp.view.CountdownView;
import com.jalvetor.mutter.mvp.view.ReportCallback;
import com.jalvetor.mutter.mvp.view.RoomSettingsView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;

public class CpInvitePresenter extends BasePresenter<RoomSettingsView> implements CountdownView {

    private ReportCallback model;

    public CpInvitePresenter(RoomSettingsView view) {
        super(view);
        model = new RoomControlApi();
    }

    @Override
    public void onCountdownUpdate(String country, int bearType) {
        // Only country is sent. bearType is not part of the request and is captured only to be
        // echoed back to the view on success.
        model.reportUser(country, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onNoticeChanged(bearType));
            }

            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onLockChanged(exception.getCode()));
            }
        });
    }

    @Override
    public void onCountdownLabel(String country, int bearType, String gender) {
        model.reportContent(country, gender, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onCapacityChanged(bearType));
            }
            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onThemeChanged(exception.getCode()));
            }
        });
    }

    @Override
    public void onCountdownEnd() {
        model.reportReasons(new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onSettingsSaved());
            }
            @Override
            public void onError(ApiException exception) {
                eachView(view -> view.onMuteChanged(exception.getCode()));
            }
        });
    }
}
