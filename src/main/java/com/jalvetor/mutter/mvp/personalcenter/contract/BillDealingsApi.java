package com.jalvetor.mutter.mvp.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;

/**
 * One page of the user's bill (dealings) records.
 */
public interface BillDealingsApi {
    void loadBills(int page, int type, int scope, ApiObserver<BillDealingsPerBean> o);
}
