/*
 * Implements the three invite-reply calls of VoiceRequestCallbacks by forwarding each to a static
 * MessageApi clan reply method. The message id, the type or status code and the observer pass
 * straight through, with no local state and no checks.
 */
package com.jalvetor.mutter.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.pretendcp.api.VoiceRequestCallbacks;
import com.jalvetor.mutter.network.api.MessageApi;

public class ChatRecordApi implements VoiceRequestCallbacks {

    @Override
    public void replyMemberInvite(int messageId, int type, ApiObserver callback) {
        MessageApi.replyClanMemberInvite(messageId, type, callback);
    }

    @Override
    public void replyVirtualInvite(int messageId, int status, ApiObserver callback) {
        MessageApi.replyClanVirtualInvite(messageId, status, callback);
    }

    @Override
    public void replyInvite(int messageId, int status, ApiObserver callback) {
        MessageApi.replyClanInvite(messageId, status, callback);
    }
}
