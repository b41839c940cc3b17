/*
 * Runs once the stored red-packet message has been deleted: it re-delivers the packet from
 * historyBean to the chat partner, removes that conversation entry and redraws the packet image.
 */
package com.jalvetor.mutter.ui.talk.activity;

import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;

class RedPacketSendCallback implements ResultCallback<Boolean> {
    final RedPacketStateCallback callback;

    RedPacketSendCallback(RedPacketStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Boolean data) {
        // Passes the packet's own sendTime rather than the current time.
        ImManager.INSTANCE.deliverMessage(callback.holder.activity.targetUserId, callback.historyBean.toRedPacketMessage(), callback.historyBean.sendTime, null);
        ImManager.INSTANCE.deleteConversation(callback.holder.activity.targetUserId, null);
        callback.holder.setRedPacketImage(callback.historyBean);
    }

    @Override
    public void onFailure(int code, String desc) {

    }
}
