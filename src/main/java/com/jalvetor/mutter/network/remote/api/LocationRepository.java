package com.jalvetor.mutter.network.remote.api;

import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manage.api.bean.LocationInfo;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;

/**
 * The user's current location (city) as the server sees it, for the publish page. The request
 * runs on IO and the observer hears on the main thread, like the other model requests.
 */
public class LocationRepository {

    private LocationRepository() {
    }

    public static void loadLocation(ApiObserver<LocationInfo> observer) {
        HttpManager.getInstance().getApiService()
                .getLocation(UrlUtils.getHostUrl("user_location"))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }
}
