/*
 * Drives video and voice publishing as a chain of asynchronous model calls, where each step starts
 * from the previous step's success callback. A video goes through uploadVideo, then
 * uploadVideoCover if a local cover exists, then publishVideo. Along the way the UploadVideoEvent
 * is mutated, so its local paths are replaced by the server paths each upload returns. A voice
 * goes through uploadVoice, then publishVoice if a cover exists, then publishDynamic with a
 * PublishDynamicBean. Results, progress and errors reach every attached view through eachView, and
 * video upload outcomes are also reported to ContentReporter.
 */
package com.jalvetor.mutter.dynamic.presenter;

import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.i.dynamic.view.VideoPublishView;
import com.jalvetor.mutter.i.dynamic.view.VideoUploader;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo;
import com.jalvetor.mutter.ui.dynamic.bean.PublishDynamicBean;
import com.jalvetor.mutter.ui.dynamic.event.PublishNoRightEvent;
import com.jalvetor.mutter.ui.dynamic.model.VideoUploadModel;
import com.jalvetor.mutter.ui.home.bean.UploadVideoConfigInfo;
import com.jalvetor.mutter.ui.personalcenter.event.UploadVideoEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.NetworkUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UploadVideoPresenter extends BasePresenter<VideoPublishView> {

    /**
     * One VideoUploadModel per presenter, shared by every upload and publish call in both chains.
     */
    VideoUploader model = new VideoUploadModel();

    public UploadVideoPresenter(VideoPublishView view) {
        super(view);
    }

    public void loadVideoConfig() {
        // On success the config is handed to each view; errors are swallowed, so views get no
        // callback when loading fails.
        model.loadVideoConfig(new ApiObserver<UploadVideoConfigInfo>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(UploadVideoConfigInfo info) {
                eachView(view -> view.showVideoConfig(info));
            }
        });
    }

    public void uploadVideo(UploadVideoEvent event) {
        // The File is built from the local path before the request starts. Both callbacks can then
        // measure it, even though onSuccess later overwrites the event's path with the server
        // path.
        File file = new File(event.getVideoPath());

        model.uploadVideo(event, new BaseObserver<String>() {
            @Override
            public void onError(ApiException e) {
                // Error text comes from the server's extra first. When that is empty, a fallback
                // is chosen depending on whether the network is reported available.
                String error = e.getExtra();
                if (TextUtils.isEmpty(error)) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        error = AppUtils.getString2(R.string.network_error4);
                    } else {
                        error = "上传视频失败";
                    }
                }

                // The upload is reported only while the local file still exists, since
                // file.length() would give 0 for a missing file.
                if (file.isFile()) {
                    // The suffix is everything after the last dot. "/sdcard/a.mp4" has its dot at
                    // index 9, so substring(10) gives "mp4"; with no dot, lastIndexOf is -1 and
                    // the whole path is returned.
                    int indexStartSuffix = event.getVideoPath().lastIndexOf(".");
                    // The duration is the current time minus event.getTime(), so it measures from
                    // that timestamp. The call passes 1 as the count, the file size, the suffix,
                    // false for failure and the error text.
                    ContentReporter.instance.trackUpload("视频", System.currentTimeMillis() - event.getTime(), 1, file.length(), event.getVideoPath().substring(indexStartSuffix + 1), false, error);
                }
                // error is reassigned above, so an effectively final copy is needed for the
                // lambda.
                String finalError = error;
                eachView(view -> view.showVideoError(finalError));
            }

            @Override
            public void onSuccess(String path) {
                if (file.isFile()) {
                    int indexStartSuffix = event.getVideoPath().lastIndexOf(".");
                    // This still reads the local path for the suffix, because setVideoPath only
                    // runs after this report.
                    ContentReporter.instance.trackUpload("视频", System.currentTimeMillis() - event.getTime(), 1, file.length(), event.getVideoPath().substring(indexStartSuffix + 1), true, "");
                }
                String videoCoverPath = event.getVideoCoverPath();
                // The server path is written into the event before either branch, so the publish
                // sends it whether or not a cover is uploaded first.
                event.setVideoPath(path);
                // A cover is uploaded first only when its path is set and the file exists on disk;
                // otherwise the event is published with no cover upload.
                if (videoCoverPath != null && new File(videoCoverPath).exists()) {
                    uploadVideoCover(event);
                } else {
                    publishVideo(event);
                }

            }

            @Override
            public void onLoading(int progress) {
                super.onLoading(progress);
                // Upload progress for the video file is forwarded to every view.
                eachView(view -> view.showVideoProgress(progress));
            }
        });
    }

    /**
     * Expects a non-null cover path, because new File(null) throws. On success the local cover
     * path is swapped for the server path and the chain continues to publishVideo. On failure the
     * chain stops with a generic update-failed message.
     */
    public void uploadVideoCover(final UploadVideoEvent event) {
        String videoCoverPath = event.getVideoCoverPath();
        File file = new File(videoCoverPath);
        model.uploadVideoFile(file, new BaseObserver<String>() {
            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showVideoError(NanApplication.appContext.getString(R.string.publish_update_failed)));
            }

            @Override
            public void onSuccess(String path) {
                event.setVideoCoverPath(path);
                publishVideo(event);

            }

            @Override
            public void onLoading(int progress) {
                super.onLoading(progress);
                // Cover progress uses the same view callback as the video file, so views see one
                // progress stream per stage.
                eachView(view -> view.showVideoProgress(progress));

            }
        });
    }

    /**
     * Submits the fully populated event, whose video path and any cover path already hold server
     * paths by this point. On success each view gets the result together with the event's compress
     * path.
     */
    public void publishVideo(final UploadVideoEvent event) {
        model.publishVideoEvent(event, new ApiObserver<DynamicPublishResultInfo>() {
            @Override
            public void onError(ApiException e) {
                // A null exception, like an exception with an empty extra, falls through to the
                // generic publish-failed text.
                if (e != null) {
                    // 20042: the user has no right to publish
                    if (e.getCode() == 20042) {
                        // A no-right error does not show error text. It broadcasts
                        // PublishNoRightEvent on the default EventBus and calls onUploadStart on
                        // each view instead.
                        EventBus.getDefault().post(new PublishNoRightEvent());
                        eachView(VideoPublishView::onUploadStart);
                    } else if (!TextUtils.isEmpty(e.getExtra())) {
                        eachView(view -> view.showVideoError(e.getExtra()));
                    } else {
                        eachView(view -> view.showVideoError(NanApplication.appContext.getString(R.string.publish_failed)));
                    }
                } else {
                    eachView(view -> view.showVideoError(NanApplication.appContext.getString(R.string.publish_failed)));
                }
            }

            @Override
            public void onSuccess(DynamicPublishResultInfo info) {
                eachView(view -> view.showVideoPublishResult(info, event.getCompressPath()));
            }
        });
    }

    /**
     * Uploads the voice file through model.uploadVideoCover. Progress is only passed to super and
     * is not shown on views. On success the returned server path becomes the voice path for the
     * next step.
     */
    public void uploadVoice(String voicePath, String coverPath) {
        File file = new File(voicePath);
        model.uploadVideoCover(file, new BaseObserver<String>() {
            @Override
            public void onError(ApiException e) {
                eachView(view -> {
                    if (!TextUtils.isEmpty(e.getExtra())) {
                        view.showVideoError(e.getExtra());
                    } else {
                        view.showVideoError(NanApplication.appContext.getString(R.string.publish_update_failed));
                    }
                });
            }

            @Override
            public void onSuccess(String path) {
                // A non-blank cover path that exists on disk leads to publishVoice; otherwise a
                // bean holding only the voice path is published straight away.
                if (!TextUtils.isEmpty(coverPath) && new File(coverPath).exists()) {
                    publishVoice(path, coverPath);
                } else {
                    PublishDynamicBean bean = new PublishDynamicBean();
                    bean.setVoicePath(path);
                    publishDynamic(bean);
                }

            }

            @Override
            public void onLoading(int progress) {
                super.onLoading(progress);
            }
        });
    }

    /**
     * voicePath is the server path already returned by uploadVoice; only the cover is uploaded
     * here, and the two server paths are combined into one bean.
     */
    public void publishVoice(String voicePath, String coverPath) {
        File file = new File(coverPath);
        model.uploadVideoFile(file, new BaseObserver<String>() {
            @Override
            public void onError(ApiException e) {
                eachView(view -> view.showVideoError(NanApplication.appContext.getString(R.string.publish_update_failed)));
            }

            @Override
            public void onSuccess(String path) {
                PublishDynamicBean bean = new PublishDynamicBean();
                bean.setVoicePath(voicePath);
                bean.setVoiceCoverPath(path);
                publishDynamic(bean);
            }

            @Override
            public void onLoading(int progress) {
                super.onLoading(progress);
            }
        });
    }

    /**
     * The bean's four paths are passed to model.publishVideo in a fixed order: voice, voice cover,
     * video, video cover. Error handling matches publishVideo.
     */
    public void publishDynamic(PublishDynamicBean bean) {
        model.publishVideo(bean.getVoicePath(), bean.getVoiceCoverPath(), bean.getVideoPath(), bean.getVideoCoverPath(), new ApiObserver<DynamicPublishResultInfo>() {
            @Override
            public void onError(ApiException e) {
                if (e != null) {
                    // 20042: the user has no right to publish
                    if (e.getCode() == 20042) {
                        EventBus.getDefault().post(new PublishNoRightEvent());
                        eachView(VideoPublishView::onUploadStart);
                    } else if (!TextUtils.isEmpty(e.getExtra())) {
                        eachView(view -> view.showVideoError(e.getExtra()));
                    } else {
                        eachView(view -> view.showVideoError(NanApplication.appContext.getString(R.string.publish_failed)));
                    }
                } else {
                    eachView(view -> view.showVideoError(NanApplication.appContext.getString(R.string.publish_failed)));
                }
            }

            @Override
            public void onSuccess(DynamicPublishResultInfo info) {
                // The voice flow builds beans that set only voice fields, so the compress path
                // given to views comes from whatever the bean holds by default.
                eachView(view -> view.showVideoPublishResult(info, bean.getVideoCompressPath()));
            }
        });
    }
}
