/*
 * Backs the publisher interface with three direct DynamicApi calls: a picture upload, an audio
 * upload and publishing a full post. Uploads report a URL string through a BaseObserver, and
 * publishing reports a DynamicPublishResultInfo through an ApiObserver.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.i.dynamic.view.DynamicPublisher;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.network.api.DynamicApi;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo;

import java.io.File;

public class DynamicPublishModel implements DynamicPublisher {
    @Override
    public void uploadPhoto(int resourceType, File file, BaseObserver<String> observer) {
        DynamicApi.uploadContentPic(file, observer);
    }

    @Override
    public void uploadFile(File file,int id, BaseObserver<String> dynamicAudioObserver) {
        DynamicApi.uploadContentAudio(file,id,dynamicAudioObserver);
    }

    @Override
    public void publishDynamic(String picUrl, String videoUrl, String audioUrl, String cover, String audioName, String content, ApiObserver<DynamicPublishResultInfo> apiObserver) {
        // Sends every URL, the cover, the audio name and the text in one request, so uploaded URLs
        // must already be known when this is called.
        DynamicApi.publishContentFull(picUrl,videoUrl,audioUrl,cover,audioName,content,apiObserver);
    }
}
