/*
 * Calls two box endpoints: one reads box progress and one opens a sign-in box. Each resolves its
 * URL by key, calls the shared API service, maps the response with HttpManager.BaseBeanMapper,
 * applies ApiSchedulers.getIoMainTransformer and subscribes the caller's observer. Results and
 * errors reach the caller only through that observer.
 */
package com.jalvetor.mutter.network.api;

import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.ui.dynamic.bean.BoxOpenInfo;
import com.jalvetor.mutter.ui.dynamic.bean.BoxProgressInfo;

public class BoxApi {

    public static void getBoxProgress(ApiObserver<BoxProgressInfo> observer) {
        String api = UrlUtils.getHostUrl("getBoxProgress");
        HttpManager.getInstance().getApiService().getBoxProgress(api)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * boxType is passed to the service unchanged; nothing here checks its range.
     */
    public static void openSignInBox(int boxType, ApiObserver<BoxOpenInfo> observer) {
        String api = UrlUtils.getHostUrl("openSignInBox");
        HttpManager.getInstance().getApiService().openSignInBox(api, boxType)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }
}
