package com.jalvetor.mutter.mvp.personalcenter.contract;

import com.jalvetor.mutter.net.callback.BaseObserver;

import java.io.File;

/**
 * Uploads a file and answers with its URL, with or without an upload type.
 */
public interface FileUploadApi {
    void uploadFileWithType(int type, File file, BaseObserver<String> o);

    void uploadFile(File file, BaseObserver<String> o);
}
