/*
 * Loads one page of a bill history, choosing the ServiceApi endpoint by type and passing page and
 * size through unchanged.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.BillApi;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;

public class BillModel implements BillApi {
    @Override
    public void loadBills(int page, int size, int type, ApiObserver<BillRespBean> o) {
        // type picks the history: 0 goods balance, 1 sent goods, 2 revenue goods, 3 clan leader
        // balance, 4 silver; any other value makes no request, so the observer is never called.
        if (type == 0) {
            ServiceApi.fetchGoodsBalanceHistory(page, size, o);
        } else if (type == 1) {
            ServiceApi.fetchGoodsSendGoodsHistory(page, size, o);
        } else if (type == 2) {
            ServiceApi.fetchGoodsRevenueGoodsHistory(page, size, o);
        } else if (type == 3) {
            ServiceApi.fetchClanLeaderBalanceHistory(page, size, o);
        } else if (type == 4) {
            ServiceApi.fetchGoodsSilverHistory(page, size, o);
        }
    }
}
