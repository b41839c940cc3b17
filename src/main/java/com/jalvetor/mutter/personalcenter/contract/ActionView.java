/*
 * View contract for showing an action count or a state value, showing the empty state, or hiding
 * the action.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * 操作视图接口
 * 定义操作相关的视图方法
 */
public interface ActionView extends BaseView {
    void showActionCount(int total);
    void showActionState(int state);
    void showActionEmpty();
    void hideAction();
}
