package com.jalvetor.mutter.common.videoplay.transcode;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegProgress;
import media.video.processor.listener.OnProgressListener;

/**
 * Re-encodes a video before upload with ffmpeg (RxFFmpeg): to the output size when one is set
 * (otherwise the input size), the frame rate and the video bit rate. process() blocks until the
 * output file is written and throws (a RuntimeException) when ffmpeg fails; progress goes to the listener as 0 to 1.
 * Without dropped frames the output keeps every input frame (-vsync passthrough).
 */
public class VideoProcessor {

    private String inputPath;
    private String outputPath;
    private int outputWidth;
    private int outputHeight;
    private int frameRate;
    private int bitRate;
    private boolean dropFrames;
    private OnProgressListener progressListener;

    /** The context is not needed by ffmpeg; it is taken as the uploader passes it. */
    public VideoProcessor(Context context) {
    }

    public void setProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setDropFrames(boolean dropFrames) {
        this.dropFrames = dropFrames;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void process() {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-y");
        command.add("-i");
        command.add(inputPath);
        if (outputWidth > 0 && outputHeight > 0) {
            command.add("-vf");
            command.add("scale=" + outputWidth + ":" + outputHeight);
        }
        if (frameRate > 0) {
            command.add("-r");
            command.add(String.valueOf(frameRate));
        }
        if (!dropFrames) {
            command.add("-vsync");
            command.add("passthrough");
        }
        if (bitRate > 0) {
            command.add("-b:v");
            command.add(String.valueOf(bitRate));
        }
        command.add(outputPath);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command.toArray(new String[0]))
                .doOnNext(this::reportProgress)
                .ignoreElements()
                .blockingAwait();
    }

    private void reportProgress(RxFFmpegProgress progress) {
        if (progressListener != null && progress.progress >= 0) {
            progressListener.onProgress(progress.progress / 100f);
        }
    }
}
