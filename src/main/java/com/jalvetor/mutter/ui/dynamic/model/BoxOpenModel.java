/*
 * Opens a sign-in box by handing the box id and observer straight to BoxApi; the result arrives
 * only through that observer.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.i.dynamic.view.BoxOpenApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.BoxApi;
import com.jalvetor.mutter.ui.dynamic.bean.BoxOpenInfo;

public class BoxOpenModel implements BoxOpenApi {
    @Override
    public void openBox(int boxId, ApiObserver<BoxOpenInfo> apiObserver) {
        BoxApi.openSignInBox(boxId,apiObserver);
    }
}
