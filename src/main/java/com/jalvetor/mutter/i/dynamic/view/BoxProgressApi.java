/*
 * Contract for loading box progress, delivered as BoxProgressInfo through the supplied observer.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.dynamic.bean.BoxProgressInfo;

public interface BoxProgressApi {
    void loadBoxProgress(ApiObserver<BoxProgressInfo> callback);
}
