/*
 * View contract for showing content from an int and a name, or an empty state.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * 内容视图接口
 * 定义内容展示相关的视图方法
 */
public interface ContentView extends BaseView {
    void showContentEmpty();
    void showContent(int timeState, String nickname);
}
