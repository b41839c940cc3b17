/*
 * Implements GoodsConversionView with two ServiceApi calls: one exchanges a number of goods for
 * silver and one fetches the available silver conversion items.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.GoodsConversionView;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.SilverConversionInfo;

import java.util.List;

public class GoodsModel implements GoodsConversionView {
    @Override
    public void loadGoodsNums(int goodsNum, ApiObserver<List<GoodsNumInfoPerBean>> o) {
        ServiceApi.exchangeGoodsSilver(goodsNum, o);
    }

    @Override
    public void loadSilverConversions(ApiObserver<List<SilverConversionInfo>> o) {
        ServiceApi.fetchSilverConversionItems(o);
    }
}
