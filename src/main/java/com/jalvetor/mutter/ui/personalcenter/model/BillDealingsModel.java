/*
 * Implements BillDealingsApi by passing page, type and scope unchanged to
 * ServiceApi.fetchGoodsCostRevenue; the observer receives that call's BillDealingsPerBean result
 * or error.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.mvp.personalcenter.contract.BillDealingsApi;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;

public class BillDealingsModel implements BillDealingsApi {
    @Override
    public void loadBills(int page, int type, int scope, ApiObserver<BillDealingsPerBean> o) {
        ServiceApi.fetchGoodsCostRevenue(page, type, scope, o);
    }
}
