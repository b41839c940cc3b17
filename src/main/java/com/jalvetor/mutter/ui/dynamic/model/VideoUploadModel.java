/*
 * Implements the video uploader interface by forwarding each call to DynamicApi without holding
 * state. Upload methods report a URL string through a BaseObserver, and publish methods report a
 * DynamicPublishResultInfo through an ApiObserver. A video can be published either from explicit
 * cover, title, description and URL values or from an UploadVideoEvent.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.i.dynamic.view.VideoUploader;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.network.api.DynamicApi;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo;
import com.jalvetor.mutter.ui.home.bean.UploadVideoConfigInfo;
import com.jalvetor.mutter.ui.personalcenter.event.UploadVideoEvent;

import java.io.File;

public class VideoUploadModel implements VideoUploader {

    @Override
    public void uploadVideo(UploadVideoEvent uploadVideoEvent, BaseObserver<String> baseObserver) {
        DynamicApi.uploadVideo(uploadVideoEvent,baseObserver);
    }

    @Override
    public void loadVideoConfig(ApiObserver<UploadVideoConfigInfo> apiObserver) {
        DynamicApi.getVideoConfig(apiObserver);
    }

    @Override
    public void publishVideo(String coverUrl, String title, String desc, String videoUrl, ApiObserver<DynamicPublishResultInfo> apiObserver) {
        DynamicApi.publishContent(coverUrl,title,desc,videoUrl,apiObserver);
    }

    @Override
    public void publishVideoEvent(UploadVideoEvent uploadVideoEvent, ApiObserver<DynamicPublishResultInfo> apiObserver) {
        DynamicApi.publishVideoEvent(uploadVideoEvent,apiObserver);
    }

    @Override
    public void uploadVideoFile(File file, BaseObserver<String> baseObserver) {
        // Sends the file through the same content-picture upload endpoint that picture posts use.
        DynamicApi.uploadContentPic(file,baseObserver);
    }

    @Override
    public void uploadVideoCover(File file, BaseObserver<String> baseObserver) {
        // Sends the cover through the content-audio upload with an id of 0.
        DynamicApi.uploadContentAudio(file,0,baseObserver);
    }

}
