/*
 * Builds a request bean from a world-history message and sends it through MessageApi. The file or
 * plain world-message call is chosen by which method the presenter invoked.
 */
package com.jalvetor.mutter.game.mvp;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.game.GameWorldHistoryBean;
import com.jalvetor.mutter.network.api.MessageApi;

public class SendChatRoomChatMessageModel implements SendChatRoomMessageContract.Model {

    private MessageBean createMessageBean(String userId, GameWorldHistoryBean messageBean){
        // A new bean is built for each send. It copies customMessageId into message_id, together
        // with the type, text and extern payload.
        MessageBean bean = new MessageBean();
        bean.user_id = userId;
        bean.message_id = messageBean.customMessageId;
        bean.message_type = messageBean.messageType;
        bean.message = messageBean.message;
        bean.message_extern = messageBean.message_extern;
        return bean;
    }

    @Override
    public void sendFileMessage(String userId, GameWorldHistoryBean messageBean, BaseObserver callback) {
        MessageApi.sendWorldMessageWithFile(createMessageBean(userId, messageBean), callback);
    }

    @Override
    public void sendTextMessage(String userId, GameWorldHistoryBean messageBean, ApiObserver callback) {
        MessageApi.sendWorldMessage(createMessageBean(userId, messageBean), callback);
    }

    /**
     * This is a non-static inner class, so each instance belongs to a model instance;
     * createMessageBean builds one per call.
     */
    public class MessageBean {
        public String user_id;
        public String message_id;
        public int message_type;
        public String message;
        public String message_extern;
    }
}
