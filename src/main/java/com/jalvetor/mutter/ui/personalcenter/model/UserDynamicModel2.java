/*
 * Groups three feed requests: deleting a feed by id and loading a page of content through
 * ServiceApi, and adding a like through DynamicApi.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.DynamicApi;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;

public class UserDynamicModel2 {
    public void deleteFeed(int feedId, ApiObserver<Object> o) {
        ServiceApi.deleteContent(feedId, o);
    }

    /**
     * page and size go unchanged to fetchUserContentList; the observer gets a UserDynamicBean.
     */
    public void loadFeedPage(int page, int size, ApiObserver<UserDynamicBean> o) {
        ServiceApi.fetchUserContentList(page, size, o);
    }

    /**
     * Passes a, b and c through to DynamicApi.addLike in order.
     */
    public void addLike(int type, int feedId, int a, int b, int c, ApiObserver<Object> o) {
        DynamicApi.addLike(type, feedId, a, b, c, o);
    }
}
