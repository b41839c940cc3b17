package com.jalvetor.mutter.callback;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * 说明：定义加载动画显示和关闭操作
 */
public interface LoadingView extends BaseView{
    /**
     * 显示加载动画
     */
    void showLoading();

    /**
     * 关闭加载动画
     */
    void dismissLoading();
}
