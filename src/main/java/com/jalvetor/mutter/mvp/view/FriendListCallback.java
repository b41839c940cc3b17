package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;
import com.jalvetor.mutter.ui.home.bean.MatchingRecordInfo;

/**
 * The matching records and the friend list pages (MatchingApi).
 */
public interface FriendListCallback {
    void onMatchingRecords(ApiObserver<MatchingRecordInfo> callback);

    void loadFriends(long uid, int pageNo, ApiObserver<FriendListInfoBean> callback);
}
