/*
 * View callbacks for a goods quantity list: the loaded list, or an int error code when loading
 * fails.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

import java.util.List;

public interface GoodsListView extends BaseView {
    void showGoods(List<GoodsNumInfoPerBean> goodsNumList);

    void showGoodsError(int code);
}
