/*
 * View contract that shows a share from a type, an untyped detail object and a code, or shows an
 * empty state.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * 分享视图接口
 * 定义分享相关的视图方法
 */
public interface ShareView extends BaseView {
    void showShareEmpty();
    void showShare(int resType, Object shareDetail, String shareCode);
}
