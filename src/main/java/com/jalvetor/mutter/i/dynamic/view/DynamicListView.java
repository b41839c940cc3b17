package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;

import java.util.List;

/**
 * Refresh failures and list failures are reported through separate methods.
 */
public interface DynamicListView extends BaseView {
    void showDynamicList(List<DynamicInfoBean> list, boolean isDest);

    void showListError(String msg);

    void showRefreshError(String msg);

    void setLoadMoreEnabled(boolean enable);

    /** Load-more failures; nothing reports them yet, so the default does nothing. */
    default void showLoadMoreError(String msg) {
    }

}
