package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.CallbackApi;

public class PersonalCenterStatusModel implements CallbackApi {
    /**
     * Example: status 1 is sent as 3. The second argument is always 0.
     */
    @Override
    public void requestWithCallback(int userLevelStatus,ApiObserver apiObserver) {
        // the request value is the given status shifted by two
        ServiceApi.moveUserPic(userLevelStatus + 2,0, apiObserver);
    }
}
