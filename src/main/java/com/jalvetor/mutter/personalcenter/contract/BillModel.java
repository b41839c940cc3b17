/*
 * Contract for loading one page of bills of a given type, with the page delivered asynchronously
 * to an ApiObserver.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;

public interface BillModel {
    void loadBills(int type, int pageIndex, int pageSize, ApiObserver<BillDealingsPerBean> observer);
}
