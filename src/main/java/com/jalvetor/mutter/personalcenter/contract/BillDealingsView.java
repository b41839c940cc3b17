/*
 * View contract that receives a dealings count and a single BillDealingsPerBean to display.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;

/**
 * 账单往来视图接口
 */
public interface BillDealingsView extends BaseView {
    void showDealingsCount(int count);
    void showDealings(BillDealingsPerBean billDealingsPerBean);
}
