/*
 * Contract for submitting a file with an int storage type; it takes no callback.
 */
package com.jalvetor.mutter.personalcenter.contract;

import java.io.File;

/**
 * 文件请求接口
 * <p>定义文件上传请求的方法</p>
 */
public interface FileRequest {
    void submitFile(int storageType, File file);
}
