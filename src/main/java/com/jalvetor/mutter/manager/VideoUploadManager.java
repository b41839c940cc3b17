/*
 * Transcodes a picked video on a background thread with a shared VideoProcessor, scaling it down
 * so its shorter side is at most 720. It reports progress, success or error to one UploadCallback
 * through the handler. init must run before upload, since the worker reports an error when the
 * processor is missing. release stops the worker, drops pending messages and the processor, and
 * clears the singleton. Message codes 1, 2 and 3 carry a Float progress, the UploadVideoEvent and
 * an error string.
 */
package com.jalvetor.mutter.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import ai.zile.app.base.utils.FileSizeUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.videoplay.transcode.VideoProcessor;
import com.jalvetor.mutter.ui.personalcenter.event.UploadVideoEvent;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;

import java.io.File;

import media.video.processor.listener.OnProgressListener;

public class VideoUploadManager implements OnProgressListener {

    private static volatile VideoUploadManager instance;

    private Thread uploadThread;
    private Context context;
    private VideoProcessor videoProcessor;


    private VideoUploadManager() {

    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the instance. Every callback call happens on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1://进度
                    float progress = (float) msg.obj;
                    if (callback != null) {
                        callback.onUploadProgress(progress);
                    }
                    break;
                case 2://成功
                    UploadVideoEvent videoEvent = (UploadVideoEvent) msg.obj;
                    // Success reaches the callback only while NanApplication.fraudInitialized is
                    // true. upload sets it, and release and the error case clear it, so a result
                    // that lands after release is dropped.
                    if (callback != null && NanApplication.fraudInitialized) {
                        callback.onUploadSuccess(videoEvent);
                    }
                    break;
                case 3:
                    if (callback != null) {
                        callback.onUploadError((String) msg.obj);
                    }
                    NanApplication.fraudInitialized = false;
                    break;
            }
        }
    };

    public static VideoUploadManager getInstance() {
        if (instance == null) {
            synchronized (VideoUploadManager.class) {
                if (instance == null) {
                    instance = new VideoUploadManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        videoProcessor = new VideoProcessor(context);
        videoProcessor.setProgressListener(this);
    }

    public void release() {
        NanApplication.fraudInitialized = false;
        if (uploadThread != null) {
            uploadThread.interrupt();
            uploadThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (videoProcessor != null) {
            videoProcessor = null;
        }
        // With the static instance cleared, the next getInstance returns a new object, which needs
        // init and setCallback again.
        instance = null;
    }


    private void sendMessageToHandler(String msg) {
        // Every failure path goes through here with code 3, whose handling also clears
        // NanApplication.fraudInitialized.
        Message message = Message.obtain();
        message.what = 3;
        message.obj = msg;
        handler.sendMessage(message);
    }

    UploadCallback callback;

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }


    // 开始上传视频
    public void upload(UploadVideoEvent videoEvent, String baseName, String inputPath, int originalWidth, int originalHeight) {
        NanApplication.fraudInitialized = true;

        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (videoProcessor == null) {
                    sendMessageToHandler(AppUtils.getString2(R.string.network_error4));
                    return;
                }
                try {
                    // Prefixing the current time keeps repeated uploads with the same base name
                    // from overwriting each other's output.
                    String fileName = System.currentTimeMillis() + "_" + baseName;
                    String outputPath = AppDirs.getVideoDir() + File.separator + fileName;
                    // 计算目标宽高，保持原始宽高比不变
                    int targetWidth, targetHeight;
                    boolean isVideoProcessing = false;
                    // Example: 1920x1080 is landscape with height over 720, giving 1920*720/1080 =
                    // 1280 by 720. 1080x1920 gives 720 by 1280, and 640x480 is left as is. Integer
                    // division rounds the scaled side down.
                    if (originalWidth > originalHeight) {
                        // 视频比较横向，需要将高缩放到720
                        if (originalHeight > 720) {
                            isVideoProcessing = true;
                            targetWidth = originalWidth * 720 / originalHeight;
                            targetHeight = 720;
                        } else {
                            targetWidth = originalWidth;
                            targetHeight = originalHeight;
                        }
                    } else {
                        // 视频比较竖向或正方形，需要将宽缩放到720
                        if (originalWidth > 720) {
                            isVideoProcessing = true;
                            targetWidth = 720;
                            targetHeight = originalHeight * 720 / originalWidth;
                        } else {
                            targetWidth = originalWidth;
                            targetHeight = originalHeight;
                        }
                    }

                    videoProcessor.setInputPath(inputPath);
                    // Output size is set only when scaling happened. Otherwise it is reset to 0, so
                    // the shared processor keeps the input size instead of a previous upload's.
                    if (isVideoProcessing) {
                        videoProcessor.setOutputWidth(targetWidth);  // 设置输出视频的宽
                        videoProcessor.setOutputHeight(targetHeight);  // 设置输出视频的高
                    } else {
                        videoProcessor.setOutputWidth(0);
                        videoProcessor.setOutputHeight(0);
                    }
                    videoProcessor.setOutputPath(outputPath);  // 设置输出视频的路径
                    videoProcessor.setFrameRate(30);  // 设置帧率
                    videoProcessor.setDropFrames(true);
                    // A configured target bit rate of 0 falls back to 2200000.
                    int bitRate = videoEvent.getConfigInfo().getTargetBitRate() == 0 ? 2200000 : videoEvent.getConfigInfo().getTargetBitRate();
                    videoProcessor.setBitRate(bitRate);
                    // Runs synchronously on this worker thread, with progress arriving through
                    // onProgress. The output path is set on the event only after it returns.
                    videoProcessor.process(); // 开始处理视频
                    videoEvent.setVideoPath(outputPath);
                    File file = new File(outputPath);
                    // A file larger than the config's maximum is reported as an error, with the
                    // limit formatted for display, and no success message is sent.
                    if (file.length() > videoEvent.getConfigInfo().getMaxLength()) {
                        sendMessageToHandler(AppUtils.getFormattedString(R.string.video_size_too_large, FileSizeUtils.formatSize(videoEvent.getConfigInfo().getMaxLength())));
                    } else {
                        Message msgSuccess = Message.obtain();
                        msgSuccess.what = 2;
                        msgSuccess.obj = videoEvent;
                        handler.sendMessage(msgSuccess);
                    }
                } catch (Exception e) {
                    // Any exception from transcoding or the size check is reported as the generic
                    // network error string.
                    if (handler != null) {
                        sendMessageToHandler(AppUtils.getString2(R.string.network_error4));
                    }
                }
            }
        });
        uploadThread.start();
    }

    public interface UploadCallback {
        void onUploadProgress(float progress);

        void onUploadSuccess(UploadVideoEvent videoEvent);

        void onUploadError(String msg);
    }


    @Override
    public void onProgress(float progress) {
        // Called by the processor while it runs. The value is boxed as a Float in a code 1
        // message, so the callback receives it on the handler's thread.
        if (handler != null) {
            Message msgSuccess = Message.obtain();
            msgSuccess.what = 1;
            msgSuccess.obj = progress;
            handler.sendMessage(msgSuccess);
        }
    }
}
