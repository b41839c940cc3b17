/*
 * View contract that either receives a BillRespBean to show or is told the bill list is empty.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;

/**
 * 账单视图接口
 * 定义账单相关的视图方法
 */
public interface BillView extends BaseView {
    void showBills(BillRespBean billResp);
    void showBillEmpty();
}
