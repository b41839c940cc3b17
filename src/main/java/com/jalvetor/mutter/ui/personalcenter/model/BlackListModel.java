/*
 * Implements BlackListApi by forwarding page and size unchanged to ServiceApi.fetchBlackList,
 * whose BlackListPerBean result or error goes straight to the given observer.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.BlackListApi;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;

public class BlackListModel implements BlackListApi {
    @Override
    public void loadBlackList(int page, int size, ApiObserver<BlackListPerBean> o) {
        ServiceApi.fetchBlackList(page, size, o);
    }
}
