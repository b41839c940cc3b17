/*
 * Implements FileUploader by calling ServiceApi.uploadUserPic; the observer receives that upload's
 * string result or error.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.FileUploader;

import java.io.File;

/**
 * Uploads by index; the request carries index + 1.
 */
public class IndexedFileUploadModel implements FileUploader {
    @Override
    public void uploadFile(int index, File file, BaseObserver<String> o) {
        // For example, index 0 is sent as 1 and index 4 as 5.
        ServiceApi.uploadUserPic(index + 1, file, o);
    }
}
