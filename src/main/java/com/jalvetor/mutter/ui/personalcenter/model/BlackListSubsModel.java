/*
 * Sends a list of strings to ServiceApi.submitJoinedList together with the address UrlUtils
 * resolves for the user_black_subs key; the observer gets that call's outcome.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.StringListApi;

import java.util.List;

public class BlackListSubsModel implements StringListApi {
    @Override
    public void requestStringList(List<String> list, ApiObserver o) {
        ServiceApi.submitJoinedList(UrlUtils.getHostUrl("user_black_subs"), list, o);
    }
}
