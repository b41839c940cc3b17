/*
 * Contract for sending a lover CP reply, with an untyped result passed to an ApiObserver.
 */
package com.jalvetor.mutter.gift.callback;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface LoverCpReplyQuery {

    /**
     * targetUserId is a byte, while targetUid is a String, and csTranId is a String here though
     * int elsewhere.
     */
    void queryLoverCpReply(int guid, String uuid, byte targetUserId, int orderId,
                           String csTranId, String targetUid, ApiObserver<Object> callback);
}
