/*
 * Receives a lover CP reply with the same identifying fields as the query, plus a message string.
 */
package com.jalvetor.mutter.gift.callback;

public interface LoverCpReplySink {
    void onLoverCpReply(int guid, String uuid, byte targetUserId, int orderId,
                        String csTranId, String targetUid, String message);
}
