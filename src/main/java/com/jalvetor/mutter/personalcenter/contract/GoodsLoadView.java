/*
 * Single asynchronous loader that delivers the goods quantity list to the supplied ApiObserver.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

import java.util.List;

public interface GoodsLoadView {
    void loadGoodsNums(ApiObserver<List<GoodsNumInfoPerBean>> observer);
}
