/*
 * Declares uploading a file for a user in a room, which answers with a string, and updating
 * profile info such as sex and avatar.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.io.File;

public interface FileUploadApi {
    void uploadFileFor(int userId, int roomId, UserInfo user, File path, BaseObserver<String> listener);

    void uploadInfo(int userId, int roomId, String sex, String avatar, ApiObserver listener);
}
