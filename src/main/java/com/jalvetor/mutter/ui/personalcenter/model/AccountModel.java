/*
 * Implements SimpleApi by forwarding to ServiceApi: requestWithName passes type to updateUserAttr,
 * and requestAll calls receiveCompleteInfoReward with only the observer.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.SimpleApi;

public class AccountModel implements SimpleApi {
    @Override
    public void requestWithName(String type, ApiObserver o) {
        ServiceApi.updateUserAttr(type, o);
    }

    @Override
    public void requestAll(ApiObserver o) {
        ServiceApi.receiveCompleteInfoReward(o);
    }
}
