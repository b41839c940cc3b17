/*
 * Fetches the block list from the server and hands the caller only its list of entries, unwrapping
 * the response bean. One lazily created instance serves all callers.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;

import java.util.List;

public class BlackListRepository {

    private static BlackListRepository instance;
    public static BlackListRepository getInstance() {
        if (instance == null) {
            instance = new BlackListRepository();
        }
        return instance;
    }
    public void fetchBlackList(ApiObserver<List<BlackListPerBean.BlackItemBean>> observer) {
        // Asks with arguments 0 and 1000, where BlockedUserManager.loadBlackList passes 500.
        // Errors are forwarded unchanged, and only the data field reaches the caller.
        ServiceApi.fetchBlackList(0,1000, new ApiObserver<BlackListPerBean>() {
            @Override
            public void onSuccess(BlackListPerBean blackListPerBean) {
                observer.onSuccess(blackListPerBean.data);
            }

            @Override
            public void onError(ApiException error) {
                observer.onError(error);
            }
        });
    }
}
