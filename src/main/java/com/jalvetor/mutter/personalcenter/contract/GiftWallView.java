/*
 * Shows the gift wall list or an empty state; unlike most views here, it does not extend BaseView.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean;

import java.util.List;

/**
 * 礼物墙视图接口
 * 定义礼物墙相关的视图方法
 */
public interface GiftWallView {
    void showGiftWall(List<GiftWallPerBean> giftList);
    void showGiftWallEmpty();
}
