/*
 * Sends chat content for the current room: uploadFile pushes a file and sendAtMessage posts text
 * with mentioned users, both through a ChatModelImpl held as FileUploadApi. Each call reads the
 * room id and type from the RoomController singleton when it starts. The model reports back
 * through an observer whose callbacks are forwarded to every attached view. A successful text send
 * also builds a local RoomMessage and posts it on the default EventBus, so subscribers receive the
 * sent message.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.ChatView;
import com.jalvetor.mutter.contract.FileAtCallback;
import com.jalvetor.mutter.contract.FileUploadApi;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.SharedIntState;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.event.SendMessageEvent;
import com.jalvetor.mutter.ui.room.model.ChatModelImpl;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatPresenter extends BasePresenter<ChatView> implements FileAtCallback {

    /**
     * Created in the constructor and used for both requests; its results reach views only through
     * eachView in the observers.
     */
    FileUploadApi chatModel;

    public ChatPresenter(ChatView view) {
        super(view);
        this.chatModel = new ChatModelImpl();
    }

    @Override
    public void uploadFile(File file) {
        // Room id and type are read once per upload and passed by value, so a room change while
        // the upload runs does not alter where this file is sent.
        int roomId = RoomController.getInstance().getRoomId();
        int type = RoomController.getInstance().getRoomType();
        chatModel.uploadFileFor(roomId, type, UserInfo.BuildSelf(), file, new BaseObserver<String>() {
            @Override
            public void onLoading(int response) {
                // The progress int from the model is handed on unchanged together with the same
                // File, so a view can tie the progress to the file it sent.
                eachView(textMsgView -> textMsgView.uploadVoice(file, response));
            }

            @Override
            public void onSuccess(String url) {
                // Both the returned url and the local path are passed, so the view gets the remote
                // address alongside the file on disk.
                eachView(textMsgView -> textMsgView.onVoiceSaved(url, file.getPath()));
            }

            @Override
            public void onError(ApiException e) {
                // Failures give the view the error code and the extra text carried by the
                // ApiException.
                eachView(textMsgView -> textMsgView.onVoiceProgress(e.getCode(), e.getExtra()));
            }

        });
    }

    @Override
    public void sendAtMessage(String content, List<AtUser> atUserList) {
        int roomId = RoomController.getInstance().getRoomId();
        int roomType = RoomController.getInstance().getRoomType();

        // The message JSON holds the sender from UserInfo.BuildSelf and the mention list, with
        // null as the third argument.
        chatModel.uploadInfo(roomId, roomType, content, RoomApiRequests.buildMessageJson(
                UserInfo.BuildSelf(), atUserList, null), new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                // Runs only after the server accepts the text; the message is assembled locally
                // from the same content and atUserList, not from the response data.
                RoomMessage newMessage = new RoomMessage();
                UserInfo currentUserInfo = UserInfo.BuildSelf();
                newMessage.setContent(content);
                newMessage.setSender(currentUserInfo);
                newMessage.setMessageType(1);
                newMessage.setAtUserList(atUserList);
                // The cast fixes which setContractInfo signature the null is passed to.
                newMessage.setContractInfo((RoomContract) null);
                // isSendLocal marks this copy as one built on this device.
                newMessage.isSendLocal = true;

                // Room type is read again here, at response time, not taken from the roomType
                // captured before the request; only type 6 gets the badge value from
                // SharedIntState.
                if (RoomController.getInstance().getRoomType() == 6) {
                    newMessage.setRadioGuardBadgeType(SharedIntState.INSTANCE.getValue());
                }

                // The event is posted before the views are told, so subscribers receive the
                // message first.
                EventBus.getDefault().post(new SendMessageEvent(newMessage));
                eachView(view -> view.onVoiceError(content));
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onVoiceProgress(e.getCode(), e.getExtra()));
            }
        });
    }
}
