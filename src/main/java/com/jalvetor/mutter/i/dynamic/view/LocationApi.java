/*
 * Contract for loading a LocationInfo, delivered through the supplied observer.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.manage.api.bean.LocationInfo;
import com.jalvetor.mutter.net.callback.ApiObserver;

public interface LocationApi {
    void loadLocation(ApiObserver<LocationInfo> callback);

}
