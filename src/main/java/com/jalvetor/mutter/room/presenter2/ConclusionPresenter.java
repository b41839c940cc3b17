/*
 * Requests conclusion-apply info for a position and shows it together with the gift draw message
 * and agreement it was given. The callback captures the draw message and agreement and passes them
 * back to the views untouched.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.contract.AgreementApi;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.contract.IntResultCallback;
import com.jalvetor.mutter.ui.cp.bean.ConclusionApplyInfo;
import com.jalvetor.mutter.ui.room.model.RoomSimpleModel;

public class ConclusionPresenter extends BasePresenter<AgreementView> implements AgreementApi {

    IntResultCallback model;

    public ConclusionPresenter() {
        model = new RoomSimpleModel();
    }

    @Override
    public void showAgreement(int lastPosition, GiftDrawMessage drawMessage,
                              AgreementInfo agreement) {
        model.requestInt(lastPosition, new ApiObserver<ConclusionApplyInfo>() {
            @Override public void onSuccess(ConclusionApplyInfo result) {
                eachView(view ->  view.showConclusionApply(result, drawMessage, agreement));
            }

            // On any failure the views still get the draw message and agreement through
            // showAgreementResult, so the agreement flow continues without the apply info.
            @Override public void onError(ApiException e) {
                eachView(view -> view.showAgreementResult(drawMessage, agreement));
            }
        });
    }
}
