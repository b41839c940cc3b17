/*
 * View contract that sets an item's state text, flag and background color, or its icon and link
 * flag.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * 条目视图接口
 * 定义条目相关的视图方法
 */
public interface ItemView extends BaseView {
    void showItemState(String stateItem, boolean flag, int bgColor);

    void showItemFlag(String prefIcon, boolean link);
}
