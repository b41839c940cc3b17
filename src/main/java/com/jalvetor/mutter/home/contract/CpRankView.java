/*
 * View contract that receives either the loaded ranking list or an integer error code when loading
 * fails.
 */
package com.jalvetor.mutter.home.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.home.bean.NewCpRankBean;

import java.util.List;

public interface CpRankView extends BaseView {
    void showCpRank(List<NewCpRankBean> dataList);

    void showCpRankError(int code);
}
