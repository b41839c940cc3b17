/*
 * Sends replies to three kinds of invite by message id: a member invite with a type, and a virtual
 * or normal invite with a status. Each reports to an ApiObserver.
 */
package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.net.callback.ApiObserver;

public interface VoiceRequestCallbacks {
    void replyMemberInvite(int messageId, int type, ApiObserver observer);

    void replyVirtualInvite(int messageId, int status, ApiObserver observer);

    void replyInvite(int messageId, int status, ApiObserver observer);
}
