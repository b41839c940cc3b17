/*
 * Carries what one piece of content to publish is made of: text, a category, a topic, mentioned
 * users, a city, a time, and paths with covers and durations for images, video or voice. It is a
 * plain mutable holder with a getter and setter per field and no checks. Because it implements
 * Serializable it can go through Java serialization as a whole, which only succeeds if the lists
 * it holds and their elements are serializable too.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

import com.jalvetor.mutter.view.span.AtUserInfo;

import java.io.Serializable;
import java.util.List;

public class PublishDynamicBean implements Serializable {
    /**
     * Stored by reference, like imgPaths: the setter keeps the caller's list itself, so later
     * changes to that list show through here.
     */
    private List<AtUserInfo> atUsers;

    private int category;

    private String content;

    private List<String> imgPaths;

    /**
     * Kept as an int, not a boolean; this class gives its values no meaning.
     */
    private int isWork;

    private String locationCity;

    /**
     * A plain long with no unit fixed by this class.
     */
    private long time;

    private String topicId;
    /** 话题名称 */
    private String topicName;

    /**
     * The video fields form a set: source path, a compressed copy path, a cover image path and a
     * duration.
     */
    private String videoCompressPath;

    private String videoCoverPath;

    /**
     * Unlike the other fields this one is public, so it can be written directly as well as through
     * setVideoDuration.
     */
    public long videoDuration;

    private String videoPath;

    private String voiceCoverPath;

    /**
     * Voice duration is an int while video duration is a long.
     */
    private int voiceDuration;

    private String voicePath;

    public List<AtUserInfo> getAtUsers() {
        return atUsers;
    }

    public void setAtUsers(List<AtUserInfo> atUsers) {
        this.atUsers = atUsers;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgPaths() {
        return imgPaths;
    }

    public void setImgPaths(List<String> imgPaths) {
        this.imgPaths = imgPaths;
    }

    public int getIsWork() {
        return isWork;
    }

    public void setIsWork(int isWork) {
        this.isWork = isWork;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getVideoCompressPath() {
        return videoCompressPath;
    }

    public void setVideoCompressPath(String videoCompressPath) {
        this.videoCompressPath = videoCompressPath;
    }

    public String getVideoCoverPath() {
        return videoCoverPath;
    }

    public void setVideoCoverPath(String videoCoverPath) {
        this.videoCoverPath = videoCoverPath;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVoiceCoverPath() {
        return voiceCoverPath;
    }

    public void setVoiceCoverPath(String voiceCoverPath) {
        this.voiceCoverPath = voiceCoverPath;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }
}
