/*
 * Requests a page of bill dealings through BillDealingsModel with a type, page number and page
 * size, then shows the bean on the view. Errors reach the view only as their code, through
 * showDealingsCount.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.BillDealingsView;
import com.jalvetor.mutter.mvp.personalcenter.contract.BillDealingsApi;
import com.jalvetor.mutter.personalcenter.contract.ReportView2;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.BillDealingsModel;

public class DealingsPresenter extends BasePresenter<BillDealingsView> implements
        ReportView2 {
    private BillDealingsApi model = new BillDealingsModel();
    public DealingsPresenter(BillDealingsView view) {
        super(view);
    }
    @Override
    public void reportDynamic(int type, int page, int size) {
        // The type, page and size values go straight to loadBills without checks. For example,
        // type 2, page 1 and size 20 ask for that single page, and any range limits are left to
        // the model.
        model.loadBills(type, page, size, new ApiObserver<BillDealingsPerBean>() {
            @Override
            public void onSuccess(BillDealingsPerBean billDealingsPerBean) {
                eachView(v->v.showDealings(billDealingsPerBean));
            }

            @Override
            public void onError(ApiException e) {
                eachView(v->v.showDealingsCount(e.getCode()));
            }
        });
    }
}
