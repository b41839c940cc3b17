/*
 * Serializable record of content and song attributes, read and written through getter and setter
 * pairs, with no logic of its own and no links between its fields.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable while holding only primitives, strings and one List field, which is kept
 * by reference, so serialization succeeds only if that list object is itself serializable.
 */
public class ContentClickUpBean implements Serializable {
    /**
     * The three duration fields are longs with no unit fixed in this class, so
     * contentAudioDuration, contentVideoDuration and operateDuration must be set in whatever unit
     * their reader expects.
     */
    private long contentAudioDuration; // 音频时长
    private String contentId; // 内容ID
    /**
     * Defaults to false, and its getter uses the boolean is-prefix convention, isContentIsRemind,
     * so bean-style mappers see the property as contentIsRemind.
     */
    private boolean contentIsRemind; // 内容是否有@用户
    private int contentPhotoNumber; // 图片数
    /**
     * Production type and content type are free strings; no set of allowed values is checked on
     * set or get.
     */
    private String contentProductionType; // 制作类型
    private int contentTextCount; //文字长度
    /**
     * Holds several topic names despite the singular name, and stays null rather than empty until
     * set.
     */
    private List<String> contentTopicName; // 话题名称
    private String contentType; // 内容类型
    private long contentVideoDuration; // 视频时长
    private long operateDuration; // 操作时长
    private int recordCount; // 录音数
    private String songId; // 曲库ID
    private String songName; // 曲库名称
    /**
     * No range check is made on the score, and 0 is also the unset value, so a real score of zero
     * can't be told apart from a missing one.
     */
    private int songScore; // 曲库评分
    private String songSinger; // 曲库演唱者

    public long getContentAudioDuration() {
        return contentAudioDuration;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentPhotoNumber() {
        return contentPhotoNumber;
    }

    public String getContentProductionType() {
        return contentProductionType;
    }

    public int getContentTextCount() {
        return contentTextCount;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<String> getContentTopicName() {
        return contentTopicName;
    }

    public String getContentType() {
        return contentType;
    }

    public long getContentVideoDuration() {
        return contentVideoDuration;
    }

    public long getOperateDuration() {
        return operateDuration;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public int getSongScore() {
        return songScore;
    }

    public String getSongSinger() {
        return songSinger;
    }

    public boolean isContentIsRemind() {
        return contentIsRemind;
    }

    public void setContentAudioDuration(long contentAudioDuration) {
        this.contentAudioDuration = contentAudioDuration;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentIsRemind(boolean contentIsRemind) {
        this.contentIsRemind = contentIsRemind;
    }

    public void setContentPhotoNumber(int contentPhotoNumber) {
        this.contentPhotoNumber = contentPhotoNumber;
    }

    public void setContentProductionType(String contentProductionType) {
        this.contentProductionType = contentProductionType;
    }

    public void setContentTextCount(int contentTextCount) {
        this.contentTextCount = contentTextCount;
    }

    /**
     * Keeps the caller's list without copying, so later edits to that list change this bean too.
     */
    public void setContentTopicName(List<String> contentTopicName) {
        this.contentTopicName = contentTopicName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentVideoDuration(long contentVideoDuration) {
        this.contentVideoDuration = contentVideoDuration;
    }

    public void setOperateDuration(long operateDuration) {
        this.operateDuration = operateDuration;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongScore(int songScore) {
        this.songScore = songScore;
    }

    public void setSongSinger(String songSinger) {
        this.songSinger = songSinger;
    }
}
