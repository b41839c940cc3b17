/*
 * Upload callbacks: progress and failure each pass a type and a code, and success passes a type
 * and a file path.
 */
package com.jalvetor.mutter.personalcenter.contract;

import com.jalvetor.mutter.presenter.BaseView;

/**
 * 条目操作视图接口
 * 定义条目操作相关的视图方法
 */
public interface ItemActionView extends BaseView {
    void onUploadProgress(int type, int code);
    void onUploadFailed(int type, int code);

    void onUploadSuccess(int type, String filePath);
}
