/*
 * Implements FileUploadApi with two uploads: uploadFileWithType sends the file and its type
 * through ServiceApi.uploadPicture, while uploadFile sends the file alone through
 * ServiceApi.uploadLoginFeedbackPicture.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.mvp.personalcenter.contract.FileUploadApi;

import java.io.File;

public class FileUploadModel implements FileUploadApi {
    @Override
    public void uploadFileWithType(int type, File file, BaseObserver<String> o) {
        ServiceApi.uploadPicture(type, file, o);
    }

    @Override
    public void uploadFile(File file, BaseObserver<String> o) {
        ServiceApi.uploadLoginFeedbackPicture(file, o);
    }
}
