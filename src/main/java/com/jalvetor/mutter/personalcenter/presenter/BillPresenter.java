/*
 * Loads one page of bills for a key and type through BillModel and hands the resulting bean to the
 * view. Any request error is shown as an empty bill list, and the error's code and message are
 * dropped.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.BillApi;
import com.jalvetor.mutter.personalcenter.contract.BillView;
import com.jalvetor.mutter.personalcenter.contract.ThreeIntApi;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;
import com.jalvetor.mutter.ui.personalcenter.model.BillModel;

public class BillPresenter extends BasePresenter<BillView> implements
        ThreeIntApi {
    private BillApi model = new BillModel();
    public BillPresenter(BillView view) {
        super(view);
    }

    @Override
    public void requestThreeInts(int key, int type, int page) {
        // The three ints go to loadBills in the same order (key, type, page), so callers must keep
        // that order. Each presenter builds its own model instance.
        model.loadBills(key, type, page, new ApiObserver<BillRespBean>() {
            @Override
            public void onSuccess(BillRespBean billRespBean) {
                eachView(v -> v.showBills(billRespBean));
            }

            @Override
            public void onError(ApiException e) {
                eachView(v -> v.showBillEmpty());
            }
        });
    }
}
