/*
 * On stop(), requests a Boolean through the ClearChatHistoryApi holder and passes the result to
 * setMicEnabled on each attached MicrophoneView.
 */
package com.jalvetor.mutter.presenter3;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.ResultCallbackHolder;
import com.jalvetor.mutter.pretendcp.api.Stoppable;
import com.jalvetor.mutter.api.impl.ClearChatHistoryApi;

public class TalkSwitchPresenter extends BasePresenter<MicrophoneView> implements Stoppable {
    ResultCallbackHolder api;

    public TalkSwitchPresenter(MicrophoneView view) {
        super(view);
        this.api = new ClearChatHistoryApi();
    }

    @Override
    public void stop() {
        // setCallback starts the request immediately, and the observer is not kept for later
        // calls.
        api.setCallback(new ApiObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean input) {
                eachView(view -> view.setMicEnabled(input));
            }

            // Errors are ignored, so the views keep whatever microphone state they last had.
            @Override
            public void onError(ApiException e) {

            }
        });
    }
}
