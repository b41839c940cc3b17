/*
 * Sends a lover CP reply as one reactive HTTP request built inline instead of through
 * GiftRemoteApi. It resolves the endpoint URL from a host key, calls the API service, maps the
 * response through HttpManager.BaseBeanMapper, applies the ApiSchedulers transformer, and
 * subscribes the caller's observer. Each call builds and subscribes a new request, so repeated
 * calls send repeated replies.
 */
package com.jalvetor.mutter.gift.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.gift.callback.LoverCpReplyQuery;

public class LoverCpReplyImpl implements LoverCpReplyQuery {


    @Override
    public void queryLoverCpReply(int guid, String uuid, byte targetUserId,
                                  int orderId, String csTranId,
                                  String targetUid, ApiObserver<Object> callback) {
        // The endpoint is looked up by key on each call rather than cached.
        String url = UrlUtils.getHostUrl("lover_cp_builder_reply");
        // guid is turned into a String by concatenation with an empty string, so for example 42
        // becomes "42". The mapper runs before the transformer is composed, and subscribing the
        // observer is what triggers the request.
        HttpManager.getInstance().getApiService()
                .replyLoverCpBuilder(url, guid + "", uuid, targetUserId,
                        orderId, csTranId, targetUid)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(callback);
    }
}
