/*
 * Links a world chat sender's view, presenter and model. The presenter takes a single sendMessage
 * call, while the model offers separate file and text sends with different observer types. The
 * view receives the outcome with the isReSend flag returned to it.
 */
package com.jalvetor.mutter.game.mvp;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.game.GameWorldHistoryBean;

public interface SendChatRoomMessageContract {
    interface Presenter {
        void sendMessage(String userId, GameWorldHistoryBean bean, boolean isReSend);
    }

    interface Model {
        void sendFileMessage(String userId, GameWorldHistoryBean messageBean, BaseObserver callback);

        void sendTextMessage(String userId, GameWorldHistoryBean messageBean, ApiObserver callback);
    }

    interface View extends BaseView {
        void sendMessageSuccess(GameWorldHistoryBean messageBean, boolean isReSend);

        void sendMessageFailed(int errorCode, GameWorldHistoryBean messageBean, boolean isReSend, Object errorData, String message);
    }
}
