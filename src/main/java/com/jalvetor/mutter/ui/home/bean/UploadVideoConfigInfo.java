/*
 * Configuration for video upload. It holds a compress switch, source and target bit rates, frame
 * rate, duration, an upload URL, a maximum length and the allowed video types, each with a plain
 * getter and setter.
 */
package com.jalvetor.mutter.ui.home.bean;

import java.util.List;

public class UploadVideoConfigInfo {

    /**
     * An int switch rather than a boolean; this class gives no meaning to particular values.
     */
    private int compressSwitch;
    private int bitRate;
    private int targetBitRate;
    private int frameRate;
    private int duration;
    private String uploadUrl;
    /**
     * A long, unlike the other numeric limits, and stored without any range check.
     */
    private long maxLength;
    /**
     * The setter keeps the caller's list and the getter returns that same object, so edits on
     * either side are shared.
     */
    private List<String> videoTypeList;

    public int getCompressSwitch() {
        return compressSwitch;
    }

    public void setCompressSwitch(int compressSwitch) {
        this.compressSwitch = compressSwitch;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getTargetBitRate() {
        return targetBitRate;
    }

    public void setTargetBitRate(int targetBitRate) {
        this.targetBitRate = targetBitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public long getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(long maxLength) {
        this.maxLength = maxLength;
    }

    public List<String> getVideoTypeList() {
        return videoTypeList;
    }

    public void setVideoTypeList(List<String> videoTypeList) {
        this.videoTypeList = videoTypeList;
    }
}
