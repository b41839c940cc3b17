/*
 * Publishes a post that may carry text, mentioned users, a location, a topic, images and a voice
 * clip. Images upload in parallel, and each result is stored under its list position in a
 * concurrent map. Once every position has a result, they are written in order to a JSON array.
 * Next the voice clip, if any, is uploaded, and only then is the post submitted, so the order is
 * always images, voice, submit. Upload timings and sizes are reported to analytics, and outcomes
 * reach the views.
 */
package com.jalvetor.mutter.dynamic.presenter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.i.dynamic.view.DynamicPublisher;
import com.jalvetor.mutter.i.dynamic.view.DynamicSubmitter;
import com.jalvetor.mutter.i.dynamic.view.PublishDynamicView;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo;
import com.jalvetor.mutter.ui.dynamic.bean.PublishDynamicBean;
import com.jalvetor.mutter.ui.dynamic.bean.UploadPicInfo;
import com.jalvetor.mutter.ui.dynamic.event.PublishNoRightEvent;
import com.jalvetor.mutter.ui.dynamic.model.DynamicPublishModel;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.view.span.AtUserInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @describe 处理发布动态的具体逻辑
 */
public class PublishDynamicPresenter extends BasePresenter<PublishDynamicView> implements DynamicSubmitter {
    /**
     * Created in the constructor and shared by the image upload, voice upload and publish
     * requests.
     */
    DynamicPublisher model;

    public PublishDynamicPresenter(PublishDynamicView iView) {
        super(iView);
        model = new DynamicPublishModel();
    }

    /**
     * Final step of every publish path. It sends the assembled fields, with imgJsonStr and
     * voiceUrl null when there is no image or voice. On success it records the current time under
     * a per-user key before notifying the views.
     */
    private void submitDynamic(String content, String imgJsonStr, String atJsonStr, String location, String topicId, String voiceUrl) {
        model.publishDynamic(content, imgJsonStr, atJsonStr, location, topicId, voiceUrl, new ApiObserver<DynamicPublishResultInfo>() {
            @Override
            public void onSuccess(DynamicPublishResultInfo resultInfo) {
                // The key joins the prefix and the current uid. For example, uid 42 gives
                // PUBLISH_RECORD42, so each account keeps its own last-publish time.
                SpHelper.getInstance().putLong("PUBLISH_RECORD" + UserSessionManager.getInstance().getUid(), System.currentTimeMillis());
                eachView(dynamicPublishView -> dynamicPublishView.showPublishResult(resultInfo));
            }

            @Override
            public void onError(ApiException e) {
                if (e != null) {
                    // Code 20042 is handled separately. Instead of showing an error message, it
                    // posts a PublishNoRightEvent on the default bus and calls onPublishStart on
                    // the views.
                    if (e.getCode() == 20042) {
                        EventBus.getDefault().post(new PublishNoRightEvent());
                        eachView(dynamicPublishView -> dynamicPublishView.onPublishStart());

                    } else {
                        // Prefers the server's extra text and falls back to the localized
                        // publish-failed string when it is null or empty.
                        if (!TextUtils.isEmpty(e.getExtra())) {
                            eachView(dynamicPublishView -> dynamicPublishView.showPublishError(e.getExtra()));
                        } else {
                            eachView(dynamicPublishView -> dynamicPublishView.showPublishError(AppUtils.getString2(R.string.publish_failed)));
                        }
                    }
                } else {
                    // A null exception also falls back to the publish-failed string, read here
                    // through the application context.
                    eachView(dynamicPublishView -> dynamicPublishView.showPublishError(NanApplication.appContext.getString(R.string.publish_failed)));
                }
            }
        });
    }

    @Override
    public void submitDynamic(PublishDynamicBean dynamicBean) {
        String content = dynamicBean.getContent();
        String location = dynamicBean.getLocationCity();
        String topicId = dynamicBean.getTopicId();
        List<AtUserInfo> atUsers = dynamicBean.getAtUsers();
        // Stays an empty string unless at least one user is mentioned, so a null or empty list
        // never produces a JSON array.
        String atJsonStr = "";
        if (atUsers != null && atUsers.size() > 0) {
            atJsonStr = JsonUtils.toJson(atUsers);
        }
        List<String> imgList = dynamicBean.getImgPaths();
        String voicePath = dynamicBean.getVoicePath();
        int duration = dynamicBean.getVoiceDuration();

        if (imgList == null || imgList.size() == 0) {
            if (TextUtils.isEmpty(voicePath)) {
                submitDynamic(content, null, atJsonStr, location, topicId, null);
            } else {
                uploadVoiceThenSubmit(content, null, atJsonStr, location, topicId, voicePath, duration);
            }
        } else if (imgList.size() > 0) {
            // Keyed by list index, so uploads that finish out of order can still be put back in
            // the user's original image order.
            final ConcurrentHashMap<Integer, UploadPicInfo> datas = new ConcurrentHashMap<>();
            // 统计数据
            long bytes = 0;
            final long startTime = System.currentTimeMillis();
            String suffix = "";
            for (int i = 0; i < imgList.size(); i++) {
                final int position = i;
                File file = new File(imgList.get(i));
                // Only existing files add to the byte count and set the suffix. A path that is not
                // a file keeps the previous suffix but is still passed to uploadPhoto.
                if (file.isFile()) {
                    bytes += file.length();
                    // The suffix is the text after the last dot, so photo.jpg gives jpg. With no
                    // dot, lastIndexOf returns -1 and the whole path becomes the suffix.
                    int lastIndex = imgList.get(i).lastIndexOf(".");
                    suffix = imgList.get(i).substring(lastIndex + 1);
                }
                // Copies the running totals for the observer. Each observer keeps the totals as
                // they stood at its own iteration. For example, with files of 100 and 200 bytes,
                // the first observer holds 100 and the second holds 300.
                String finalSuffix = suffix;
                long finalBytes = bytes;
                final String atJson = atJsonStr;
                final List<String> imgPathList = imgList;
                // Each upload passes its index i, and its observer stores the result under that
                // same position.
                model.uploadPhoto(i, file, new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        int with = 0;
                        int height = 0;
                        try {
                            // Reads only the image bounds into options, without allocating pixels.
                            // An exception leaves width and height at 0.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getPath(), options);
                            with = options.outWidth;
                            height = options.outHeight;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        UploadPicInfo picInfo = new UploadPicInfo();
                        picInfo.setPicUrl(result);
                        picInfo.setWith(with);
                        picInfo.setHeight(height);
                        datas.put(position, picInfo);
                        // Completion is detected by map size: the upload that fills the last
                        // position builds the payload. With three images, whichever finishes third
                        // sees size 3 and goes on to the next step.
                        if (datas.size() == imgPathList.size()) {
                            JSONArray arr = new JSONArray();
                            // Walks positions 0 to n-1, so the array keeps the user's image order
                            // whatever the completion order. A missing entry is skipped.
                            for (int i = 0; i < imgPathList.size(); i++) {
                                UploadPicInfo item = datas.get(i);
                                if (item != null) {
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("url", item.getPicUrl());
                                        object.put("width", item.getWith());
                                        object.put("height", item.getHeight());
                                        arr.put(object);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            final String imgJsonStr = arr.toString();
                            if (TextUtils.isEmpty(voicePath)) {
                                submitDynamic(content, imgJsonStr, atJson, location, topicId, null);
                            } else {
                                uploadVoiceThenSubmit(content, imgJsonStr, atJson, location, topicId, voicePath, duration);
                            }

                            // Recomputes the size of all images for the success report instead of
                            // reusing the running total captured at one iteration.
                            long totalBytes = 0;
                            for (String path : imgPathList) {
                                File imgFile = new File(path);
                                if (imgFile.isFile()) {
                                    totalBytes += imgFile.length();
                                }
                            }
                            ContentReporter.instance.trackUpload("图片", System.currentTimeMillis() - startTime, imgPathList.size(), totalBytes, finalSuffix, true, "");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A single failed upload reports failure with the bytes counted up to its
                        // own iteration and shows the upload-failed message. Its position never
                        // enters the map, so the size check never passes and no submit follows.
                        // Other uploads are not cancelled here.
                        long duration = System.currentTimeMillis() - startTime;
                        ContentReporter.instance.trackUpload("图片", duration, imgPathList.size(), finalBytes, finalSuffix, false, e.getExtra());
                        eachView(dynamicPublishView -> dynamicPublishView.showPublishError(NanApplication.appContext.getString(R.string.publish_update_failed)));
                    }

                    @Override
                    public void onLoading(int progress) {
                    }
                });
            }
        }
    }

    /**
     * Uploads the voice file with its duration, then submits using the returned string as
     * voiceUrl. imgJsonStr is either null or the array built from the images, and passes through
     * unchanged.
     */
    void uploadVoiceThenSubmit(String content, String imgJsonStr, String atJsonStr, String location, String topicId, String voicePath, int duration) {
        File file = new File(voicePath);
        final long startTime = System.currentTimeMillis();

        model.uploadFile(file, duration, new BaseObserver<String>() {
            @Override
            public void onSuccess(String result) {
                // Reporting needs an existing file for its size and suffix, but the submit runs
                // whether or not the file exists.
                if (file.isFile()) {
                    int lastIndex = voicePath.lastIndexOf(".");
                    ContentReporter.instance.trackUpload("语音", System.currentTimeMillis() - startTime, 1, file.length(), voicePath.substring(lastIndex + 1), true, "");
                }

                submitDynamic(content, imgJsonStr, atJsonStr, location, topicId, result);
            }

            @Override
            public void onError(ApiException e) {
                // Prefers the server's extra text for the message. The failure report sits inside
                // the eachView callback, so it is sent each time that callback runs.
                eachView(dynamicPublishView -> {
                    if (!TextUtils.isEmpty(e.getExtra())) {
                        dynamicPublishView.showPublishError(e.getExtra());
                    } else {
                        dynamicPublishView.showPublishError(NanApplication.appContext.getString(R.string.publish_update_failed));
                    }
                    if (file.isFile()) {
                        int lastIndex = voicePath.lastIndexOf(".");
                        ContentReporter.instance.trackUpload("语音", System.currentTimeMillis() - startTime, 1, file.length(), voicePath.substring(lastIndex + 1), false, e.getExtra());
                    }
                });
            }

            @Override
            public void onLoading(int progress) {
                super.onLoading(progress);
            }
        });
    }
}
