/*
 * View contract that shows a list of strings and, separately, a total count.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;

import java.util.List;

/**
 * 列表视图接口2
 * 定义列表展示相关的视图方法
 */
public interface ListView2 extends BaseView {
    void showStrings(List<String> imgUrls);
    void showCount(int total);
}
