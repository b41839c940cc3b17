/*
 * Passes its string argument, together with the address UrlUtils resolves for the user_black_add
 * key, to ServiceApi.submitSettings, which reports to the observer.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.StringApi;

public class BlackListAddModel implements StringApi {
    @Override
    public void requestString(String url, ApiObserver o) {
        ServiceApi.submitSettings(UrlUtils.getHostUrl("user_black_add"), url, o);
    }
}
