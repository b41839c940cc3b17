/*
 * View contract that shows a list of ShopInfoPurBean items and, separately, a count.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.List;

public interface ShopListView extends BaseView {

    void showShopList(List<ShopInfoPurBean> list);

    void showShopCount(int count);
}
