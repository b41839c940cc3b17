/*
 * Implements GoodsLoadView by asking ServiceApi.fetchGoodsBalance for goods balances, which reach
 * the observer as a list of GoodsNumInfoPerBean.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.GoodsLoadView;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

import java.util.List;

public class GoodsInfoModel implements GoodsLoadView {
    @Override
    public void loadGoodsNums(ApiObserver<List<GoodsNumInfoPerBean>> o) {
        ServiceApi.fetchGoodsBalance(o);
    }
}
