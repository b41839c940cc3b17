/*
 * Sends a world chat message and reports the outcome to every attached view, passing isReSend back
 * unchanged. sendMessage chooses the text or file path by message type. Both paths report success
 * and failure the same way. They differ only in which model call they make and which observer type
 * they use.
 */
package com.jalvetor.mutter.game.mvp;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.game.GameWorldHistoryBean;
import com.jalvetor.mutter.game.manager.IMGameManager;
import com.jalvetor.mutter.manage.api.message.chat.BaseGameRoomChatMessage;

/**
 * Sends world chat messages, first sends and resends alike.
 */
public class SendChatChatMessagePresenter extends BasePresenter<SendChatRoomMessageContract.View> implements SendChatRoomMessageContract.Presenter {

    /**
     * Fixed to SendChatRoomChatMessageModel in the constructor.
     */
    private SendChatRoomMessageContract.Model model;

    public SendChatChatMessagePresenter(SendChatRoomMessageContract.View view) {
        super(view);
        model = new SendChatRoomChatMessageModel();
    }

    /**
     * baseChatMessage is added to the world game history only on success and only when non-null.
     * sendMessage always passes null, so a send adds no history entry.
     */
    private void sendFileMessage(String userId, GameWorldHistoryBean messageBean, boolean isReSend, BaseGameRoomChatMessage baseChatMessage) {
        // File sends take a BaseObserver, while text sends take an ApiObserver, as the model
        // contract requires.
        model.sendFileMessage(userId, messageBean, new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                if(baseChatMessage!=null){
                    IMGameManager.Companion.addWorldGameHistory(baseChatMessage);
                }
                eachView(view -> {
                    view.sendMessageSuccess(messageBean, isReSend);
                });
            }

            @Override
            public void onError(ApiException error) {
                eachView(view -> {
                    // Failure returns the original bean together with the error code, data and
                    // extra text, so the view knows which message failed.
                    view.sendMessageFailed(error.getCode(), messageBean, isReSend, error.getData(), error.getExtra());
                });
            }
        });
    }

    private void sendTextMessage(String userId, GameWorldHistoryBean messageBean, boolean isReSend, BaseGameRoomChatMessage baseChatMessage) {
        // Mirrors sendFileMessage step for step, but calls the model's text send.
        model.sendTextMessage(userId, messageBean, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                if(baseChatMessage!=null){
                    IMGameManager.Companion.addWorldGameHistory(baseChatMessage);
                }
                eachView(view -> {
                    view.sendMessageSuccess(messageBean, isReSend);
                });
            }

            @Override
            public void onError(ApiException error) {
                eachView(view -> {
                    view.sendMessageFailed(error.getCode(), messageBean, isReSend, error.getData(), error.getExtra());
                });
            }
        });
    }

    @Override
    public void sendMessage(String userId, GameWorldHistoryBean bean, boolean isReSend) {
        // message type 1 is plain text, everything else goes as a file message
        if (bean.messageType!= 1){
            // Example: messageType 2 or 0 both take the file path; only exactly 1 takes the text
            // path.
            sendFileMessage(userId, bean, isReSend,null);
        }else {
            sendTextMessage(userId, bean, isReSend,null);
        }
    }


}
