package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.FileUploadApi;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.io.File;

/**
 * Chat input of a room (ChatPresenter): a picture goes out as an image message ("voice_message",
 * message type 3, upload progress reported to the observer), text as a chat message of type 1
 * with the message json the presenter builds.
 */
public class ChatModelImpl implements FileUploadApi {

    private static final int TYPE_CHAT = 1;
    private static final int TYPE_PIC = 3;

    @Override
    public void uploadFileFor(int roomId, int roomType, UserInfo user, File path, BaseObserver<String> listener) {
        RoomApiRequests.uploadVoiceMessageImage(roomId, roomType, user, 0, TYPE_PIC, path, listener);
    }

    @Override
    public void uploadInfo(int roomId, int roomType, String content, String messageJson, ApiObserver listener) {
        RoomApiRequests.sendVoiceMessage(roomId, roomType, 0, TYPE_CHAT, content, messageJson, 0, 0, listener);
    }
}
