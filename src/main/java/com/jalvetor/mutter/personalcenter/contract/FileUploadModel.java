/*
 * Model contract for uploading a file, optionally with an int type, with the resulting string
 * reported through a BaseObserver.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.BaseObserver;

import java.io.File;

public interface FileUploadModel {
    void uploadFile(File file, BaseObserver<String> observer);
    void uploadFileWithType(int type, File file, BaseObserver<String> observer);
}
