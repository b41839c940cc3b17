package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo;
import com.jalvetor.mutter.ui.home.bean.UploadVideoConfigInfo;

/**
 * 视频发布视图接口
 */
public interface VideoPublishView extends BaseView {
    
    /**
     * 显示视频配置信息
     */
    void showVideoConfig(UploadVideoConfigInfo config);
    
    /**
     * 显示视频发布结果
     */
    void showVideoPublishResult(DynamicPublishResultInfo result, String desc);
    
    /**
     * 显示视频错误
     */
    void showVideoError(String error);
    
    /**
     * 显示上传进度
     */
    void showVideoProgress(int progress);
    
    /**
     * 上传开始
     */
    void onUploadStart();
}
