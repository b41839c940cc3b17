/*
 * Implements PicSubmitView's four submit variants by forwarding each call's arguments unchanged to
 * PersonalPicListModel with an observer created here. Every variant reports the same way to every
 * attached PicSubmitResultView: showPicSubmitSuccess on success, or showPicSubmitError with the
 * error code on failure. The view receives no variant or request marker, so two submissions in
 * flight cannot be told apart by their callbacks.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.PicSubmitModel;
import com.jalvetor.mutter.personalcenter.contract.PicSubmitResultView;
import com.jalvetor.mutter.personalcenter.contract.PicSubmitView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.PersonalPicListModel;

import java.util.List;

public class ReportPresenterImpl extends BasePresenter<PicSubmitResultView> implements PicSubmitView {
    /**
     * Typed as the PicSubmitModel contract; the constructor is the one place that picks
     * PersonalPicListModel.
     */
    private PicSubmitModel picModel;

    public ReportPresenterImpl(PicSubmitResultView view) {
        super(view);
        picModel = new PersonalPicListModel();
    }

    /**
     * Sends uid, starType, type, txt and reason with the picture list in a single request.
     */
    @Override
    public void submitPicsFull(int uid, int starType, int type, String txt, String reason, List<PicListPerBean> pics) {
        picModel.submitPicsFull(uid, starType, type, txt, reason, pics, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.showPicSubmitSuccess());
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showPicSubmitError(e.getCode()));
            }
        });
    }

    /**
     * Narrower variant with only uid and type; no starType or text is sent.
     */
    @Override
    public void submitPicsByType(int uid, int type, String reason, List<PicListPerBean> pics) {
        picModel.submitPicsByType(uid, type, reason, pics, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.showPicSubmitSuccess());
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showPicSubmitError(e.getCode()));
            }
        });
    }

    /**
     * Identifies the target by name instead of by uid.
     */
    @Override
    public void submitPicsByName(String name, String reason, List<PicListPerBean> pics) {
        picModel.submitPicsByName(name, reason, pics, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.showPicSubmitSuccess());
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showPicSubmitError(e.getCode()));
            }
        });
    }

    /**
     * Adds the startTime and endTime ints to the request; nothing here checks their order or unit.
     */
    @Override
    public void submitPicsByRange(int uid, int startTime, int endTime, String reason, List<PicListPerBean> pics) {
        picModel.submitPicsByRange(uid, startTime, endTime, reason, pics, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(view -> view.showPicSubmitSuccess());
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showPicSubmitError(e.getCode()));
            }
        });
    }
}
