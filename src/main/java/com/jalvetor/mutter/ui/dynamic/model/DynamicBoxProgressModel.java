/*
 * Fetches box progress by handing the caller's observer to BoxApi.getBoxProgress; the model holds
 * no state, and results arrive only through that observer.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.i.dynamic.view.BoxProgressApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.BoxApi;
import com.jalvetor.mutter.ui.dynamic.bean.BoxProgressInfo;

public class DynamicBoxProgressModel implements BoxProgressApi {

    @Override
    public void loadBoxProgress(ApiObserver<BoxProgressInfo> apiObserver) {
        BoxApi.getBoxProgress(apiObserver);
    }
}
