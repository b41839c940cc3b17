/*
 * Fetches the share code for a content id through DynamicApi.getShareCode; the model holds no
 * state, and the result or error arrives only through the observer.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.i.dynamic.view.ShareWorkCodeApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.DynamicApi;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicShareWorkCodeInfo;

public class ShareWorkCodeModel implements ShareWorkCodeApi {

    @Override
    public void loadShareWorkCode(int contentId, ApiObserver<DynamicShareWorkCodeInfo> apiObserver) {
        DynamicApi.getShareCode(contentId,apiObserver);
    }
}
