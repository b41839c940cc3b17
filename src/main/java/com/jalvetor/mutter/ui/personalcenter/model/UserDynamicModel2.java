package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.DynamicApi;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;

public class UserDynamicModel2 {
    /**
     * Despite the name, this sends a deleteContent request for feedId.
     */
    public void loadFeed(int feedId, ApiObserver<Object> o) {
        ServiceApi.deleteContent(feedId, o);
    }

    public void loadFeedPage(int page, int size, ApiObserver<UserDynamicBean> o) {
        ServiceApi.fetchUserContentList(page, size, o);
    }

    /**
     * Despite the name, this calls DynamicApi.addLike, passing a, b and c through in order.
     */
    public void loadFeedDetail(int type, int feedId, int a, int b, int c, ApiObserver<Object> o) {
        DynamicApi.addLike(type, feedId, a, b, c, o);
    }
}
