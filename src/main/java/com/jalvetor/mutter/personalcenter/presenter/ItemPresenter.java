/*
 * Sends the integers isHave and type to the server through PersonalCenterQueryModel and reports
 * the result to ContentView. A success calls showContentEmpty, and a failure passes both the error
 * code and the server's extra text to showContent. No state is kept between calls.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.ContentView;
import com.jalvetor.mutter.personalcenter.contract.IntApi;
import com.jalvetor.mutter.personalcenter.contract.PairApi;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.model.PersonalCenterQueryModel;

public class ItemPresenter extends BasePresenter<ContentView> implements PairApi {
    private IntApi itemModel;

    public ItemPresenter(ContentView contentView) {
        super(contentView);
        itemModel = new PersonalCenterQueryModel();
    }


    @Override
    public void submitPair(int isHave, int type) {
        itemModel.requestIntInt(isHave, type, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                eachView(ContentView::showContentEmpty);
            }

            @Override
            public void onError(ApiException apiException) {
                eachView(view -> view.showContent(apiException.getCode(), apiException.getExtra()));
            }
        });
    }
}
