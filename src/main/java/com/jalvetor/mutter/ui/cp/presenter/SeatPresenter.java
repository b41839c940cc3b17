/*
 * Sends seat changes to RoomMemberApi. A removal calls leaveRoom with the position, and an update
 * calls requestRoom with the position and a target. A success echoes the position to the TaskView
 * instances. A failure first toasts the server's extra message when one is present, then passes
 * the error code to the view, so the user sees text and the view can still react.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import android.text.TextUtils;

import com.jalvetor.mutter.i.api.impl.RoomMemberApi;
import com.jalvetor.mutter.mvp.view.RoomCallback;
import com.jalvetor.mutter.mvp.view.SeatListener;
import com.jalvetor.mutter.mvp.view.TaskView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.utils.ToastUtils;

public class SeatPresenter extends BasePresenter<TaskView> implements SeatListener {

    private RoomCallback model;

    /**
     * BasePresenter's no-argument constructor runs implicitly, so no view is handed over here.
     */
    public SeatPresenter() {
        model = new RoomMemberApi();
    }

    @Override
    public void onSeatRemoved(int position) {
        model.leaveRoom(position, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.onTaskStart(position));
            }

            @Override
            public void onError(ApiException exception) {
                if (exception != null && !TextUtils.isEmpty(exception.getExtra())) {
                    ToastUtils.showShortText(exception.getExtra());
                }
                eachView(view -> view.onTaskFailed(exception.getCode()));
            }
        });
    }

    @Override
    public void onSeatUpdated(int position, int target) {
        model.requestRoom(position, target, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Only position is echoed back to the view; target is used for the request alone.
                eachView(view -> view.onTaskReward(position));
            }

            @Override
            public void onError(ApiException exception) {
                if (exception != null && !TextUtils.isEmpty(exception.getExtra())) {
                    ToastUtils.showShortText(exception.getExtra());
                }
                eachView(view -> view.onTaskFinish(exception.getCode()));
            }
        });
    }
}
