/*
 * Asynchronous loaders for silver conversion options and for goods quantities selected by an int;
 * each result arrives as a list through the given ApiObserver.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.SilverConversionInfo;

import java.util.List;

public interface GoodsConversionView {
    void loadSilverConversions(ApiObserver<List<SilverConversionInfo>> observer);

    void loadGoodsNums(int num, ApiObserver<List<GoodsNumInfoPerBean>> observer);
}
