/*
 * View contract that shows one BlackListPerBean item and, separately, a count.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;

/**
 * 黑名单视图接口
 * 定义黑名单相关的视图方法
 */
public interface BlackListView extends BaseView {
    void showBlackItem(BlackListPerBean blackItem);
    void showBlackCount(int count);
}
