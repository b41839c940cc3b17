/*
 * View contract for a gift bag: a name, an item count with its display text, the full GiftBagInfo,
 * or an empty state.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.common.bean.GiftBagInfo;
import com.jalvetor.mutter.presenter.BaseView;

/**
 * 礼包视图接口
 * 定义礼包相关的视图方法
 */
public interface GiftBagView extends BaseView {
    void showBagName(String content);
    void showBagItem(int totalCount, String displayCount);
    void showBagInfo(GiftBagInfo bagInfo);
    void showBagEmpty();
}
