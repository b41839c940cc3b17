/*
 * Contract for publishing a dynamic from string fields such as image URLs, topic, location and
 * mentioned users, plus two file uploads reporting through BaseObserver<String>; uploadFile and
 * uploadPhoto take file and type in opposite orders.
 */
package com.jalvetor.mutter.i.dynamic.view;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo;

import java.io.File;

public interface DynamicPublisher {
    // 发布动态
    void publishDynamic(String content, String imgUrls, String topic, String address,
                        String location, String atUsers, ApiObserver<DynamicPublishResultInfo> callback);
    void uploadFile(File file, int type, BaseObserver<String> cb);
    void uploadPhoto(int type, File file, BaseObserver<String> cb);
}
