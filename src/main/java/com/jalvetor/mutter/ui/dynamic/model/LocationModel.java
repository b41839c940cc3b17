/*
 * Loads location info by passing the observer to LocationRepository.loadLocation; the model holds
 * no state, and results arrive only through that observer.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.manage.api.bean.LocationInfo;
import com.jalvetor.mutter.i.dynamic.view.LocationApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.remote.api.LocationRepository;

public class LocationModel implements LocationApi {
    @Override
    public void loadLocation(ApiObserver<LocationInfo> locationApi) {
        LocationRepository.loadLocation(locationApi);
    }
}
