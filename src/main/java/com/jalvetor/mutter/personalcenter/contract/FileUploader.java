package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.net.callback.BaseObserver;

import java.io.File;

/**
 * 文件上传接口
 */
public interface FileUploader {
    /**
     * 上传文件
     * 
     * @param type 文件类型
     * @param file 文件对象
     * @param callback 上传回调
     */
    void uploadFile(int type, File file, BaseObserver<String> callback);
}
