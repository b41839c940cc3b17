/*
 * Implements FriendListCallback with two stateless pass-throughs to FriendApi: matching records
 * come from getUserHeartIndex, and a friend page for a uid and page number comes from
 * getFriendList, with results arriving through the given observer.
 */
package com.jalvetor.mutter.i.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.mvp.view.FriendListCallback;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;
import com.jalvetor.mutter.ui.home.bean.MatchingRecordInfo;

public class MatchingApi implements FriendListCallback {
    @Override
    public void onMatchingRecords(ApiObserver<MatchingRecordInfo> callback) {
        FriendApi.getUserHeartIndex(callback);
    }

    @Override
    public void loadFriends(long uid, int pageNo, ApiObserver<FriendListInfoBean> callback) {
        FriendApi.getFriendList(uid, pageNo, callback);
    }
}
