/*
 * Builds MessageParams from a CustomTalkHistoryBean and a receiver id and passes them to
 * MessageApi's user-message send, with or without file upload. Unlike the group variant, the
 * params also carry clientUniqId, msgType and the quoted message serialized as JSON text.
 */
package com.jalvetor.mutter.api.impl;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.pretendcp.api.CustomTalkRequester;
import com.jalvetor.mutter.network.api.MessageApi;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public class PrivateMessageApi implements CustomTalkRequester {

    private MessageParams buildParams(String receiverId, CustomTalkHistoryBean messageBean) {
        MessageParams params = new MessageParams();
        params.targetId = receiverId;
        params.customMessageId = messageBean.customMessageId;
        params.clientUniqId = messageBean.clientUniqId;
        params.messageType = messageBean.messageType;
        params.msgType = messageBean.msgType;
        params.message = messageBean.message;
        // The quote is optional. When it is null, quoteMessageText stays null; otherwise it is the
        // quoted message turned into a JSON string through toJsonObject().
        if (messageBean.quoteMessage != null) {
            params.quoteMessageText = messageBean.quoteMessage.toJsonObject().toString();
        }
        params.messageExtern = messageBean.message_extern;
        return params;
    }

    @Override
    public void sendUserMessage(String receiverId, CustomTalkHistoryBean messageBean, ApiObserver callback) {
        MessageParams params = buildParams(receiverId, messageBean);
        MessageApi.sendUserMessage(params, callback);
    }

    @Override
    public void sendUserMessageWithFile(String receiverId, CustomTalkHistoryBean messageBean, BaseObserver callback) {
        MessageParams params = buildParams(receiverId, messageBean);
        MessageApi.sendUserMessageWithFile(params, callback);
    }

    /**
     * A non-static inner class with one new instance per send; its public fields are filled in by
     * buildParams.
     */
    public class MessageParams {
        public String targetId;
        public int messageType;
        public int msgType;
        public String customMessageId;
        public String clientUniqId;
        public String message;
        public String quoteMessageText;
        public String messageExtern;
    }
}
