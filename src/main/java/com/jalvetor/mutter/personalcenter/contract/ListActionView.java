/*
 * View contract for showing a list total or the list's empty state.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * 列表操作视图接口
 * 定义列表操作相关的视图方法
 */
public interface ListActionView extends BaseView {
    void showListCount(int total);
    void showListEmpty();
}
