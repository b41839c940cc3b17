/*
 * Implements IntApi by handing both flags, minor then force, unchanged to ServiceApi.setMinorMark,
 * whose response goes to the given observer.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.IntApi;

public class PersonalCenterQueryModel implements IntApi {
    @Override
    public void requestIntInt(int minor, int force,ApiObserver<Object> personalCenterQueryApi) {
        ServiceApi.setMinorMark(minor, force, personalCenterQueryApi);
    }
}
