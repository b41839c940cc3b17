/*
 * Implements the dynamic interface with three network calls that share no state. One builds a
 * request to the host URL for the key "follow_apply_add" with the user id, a 0 and the current
 * user's JSON. Another forwards five ints to DynamicApi.addLike, and the third pages a video
 * collection by code or id.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.network.api.DynamicApi;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.dynamic.bean.WorkDynamicInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class FollowAndDynamicModel implements com.jalvetor.mutter.i.dynamic.view.DynamicApi {
    @Override
    public void deleteDynamic(int userId, ApiObserver<Object> apiObserver) {
        String url = UrlUtils.getHostUrl("follow_apply_add");
        // Maps the raw response through BaseBeanMapper, then runs it on the IO scheduler and
        // delivers it on the main thread through ApiSchedulers, so apiObserver callbacks can touch
        // the UI.
        HttpManager.getInstance().getApiService()
                .requestFollowApply(url, userId, 0, RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BaseBeanMapper<>()).
                compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(apiObserver);
    }

    @Override
    public void queryDynamicList(int userId, int resourceType, int platId, int offset, int rows, ApiObserver<Object> objectApiObserverV2) {
        DynamicApi.addLike(userId, resourceType, platId, offset, rows, objectApiObserverV2);
    }

    @Override
    public void loadWorkDynamic(String codeOrId, int start, int size, ApiObserver<WorkDynamicInfo> apiObserver) {
        DynamicApi.getVideoCollContentList(codeOrId,start,size,apiObserver);
    }
}
