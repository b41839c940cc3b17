/*
 * Turns a GroupTalkHistoryBean plus a target id into a flat MessageParams object and hands it to
 * MessageApi, for either the file-upload send or the plain send. Both entry points share
 * buildParams, so the two requests always carry the same five fields.
 */
package com.jalvetor.mutter.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.pretendcp.api.GroupTalkRequester;
import com.jalvetor.mutter.network.api.MessageApi;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;

public class GroupMessageApi implements GroupTalkRequester {

    /**
     * Copies only the id, type, body and extern fields, so other bean fields are not sent. A null
     * messageBean throws NullPointerException at the first field read.
     */
    private MessageParams buildParams(String targetId, GroupTalkHistoryBean messageBean) {
        MessageParams params = new MessageParams();
        params.targetId = targetId;
        params.customMessageId = messageBean.customMessageId;
        params.messageType = messageBean.messageType;
        params.message = messageBean.message;
        params.messageExtern = messageBean.message_extern;
        return params;
    }

    @Override
    public void sendGroupMessageWithFile(String targetId, GroupTalkHistoryBean params, BaseObserver baseObserver) {
        MessageParams reqParams = buildParams(targetId, params);
        MessageApi.sendGroupMessageWithFile(reqParams, baseObserver);
    }

    @Override
    public void sendGroupMessage(String targetId, GroupTalkHistoryBean params, ApiObserver callback) {
        MessageParams reqParams = buildParams(targetId, params);
        MessageApi.sendGroupMessage(reqParams, callback);
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to the GroupMessageApi
     * that built it. Its fields mirror the bean, with message_extern renamed messageExtern.
     */
    public class MessageParams {
        public String targetId;
        public int messageType;
        public String customMessageId;
        public String message;
        public String messageExtern;
    }
}
