package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo;
import com.jalvetor.mutter.ui.home.bean.UploadVideoConfigInfo;
import com.jalvetor.mutter.ui.personalcenter.event.UploadVideoEvent;

import java.io.File;

/**
 * 视频上传模块接口定义
 */
public interface VideoUploader {
    
    /**
     * 上传视频文件
     */
    void uploadVideo(UploadVideoEvent event, BaseObserver<String> cb);
    
    /**
     * 加载视频配置信息
     */
    void loadVideoConfig(ApiObserver<UploadVideoConfigInfo> callback);
    
    /**
     * 发布短视频
     */
    void publishVideo(String videoUrl, String videoHead, String desc, String atUsers, 
                     ApiObserver<DynamicPublishResultInfo> callback);
    
    /**
     * 发布短视频事件
     */
    void publishVideoEvent(UploadVideoEvent event, ApiObserver<DynamicPublishResultInfo> callback);
    
    /**
     * 单独上传视频文件
     */
    void uploadVideoFile(File file, BaseObserver<String> cb);
    
    /**
     * 上传视频封面
     */
    void uploadVideoCover(File file, BaseObserver<String> cb);
}
