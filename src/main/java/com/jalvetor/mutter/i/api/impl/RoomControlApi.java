/*
 * Implements ReportCallback as three stateless pass-throughs to FriendApi: reportUser calls
 * clearFriendRequest, reportContent calls acceptFriend with both strings in order, and
 * reportReasons calls clearAllFriendRequests, with the observer handed on unchanged.
 */
package com.jalvetor.mutter.i.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.mvp.view.ReportCallback;

public class RoomControlApi implements ReportCallback {

    @Override
    public void reportUser(String userReport, ApiObserver callback) {
        FriendApi.clearFriendRequest(userReport, callback);
    }

    @Override
    public void reportContent(String userReport, String result, ApiObserver callback) {
        FriendApi.acceptFriend(userReport, result, callback);
    }

    @Override
    public void reportReasons(ApiObserver callback) {
        FriendApi.clearAllFriendRequests(callback);
    }
}
