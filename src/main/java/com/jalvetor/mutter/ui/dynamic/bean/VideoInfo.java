/*
 * Holds measured properties of a video (pixel width and height, rotation, duration, bitrate,
 * size), its name and a compressed-output path. Fields are public and also have getters and
 * setters, so both ways reach the same values; no units or range checks are enforced.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

public class VideoInfo {
    public int width;

    public int height;

    /**
     * Stored as given; width and height are not swapped for it here.
     */
    public int rotation;

    public long duration;

    public long bitrate;

    public long size;

    public String videoName;

    public String compressPath;

    public long getBitrate() {
        return bitrate;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public long getSize() {
        return size;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getWidth() {
        return width;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
