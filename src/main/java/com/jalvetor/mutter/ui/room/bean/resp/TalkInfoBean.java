/*
 * Plain holder of one topic entry, with a getter and setter per field and no checks. Nothing here
 * keeps selected, selectTime and topicExt in step, so a caller setting one must set the others.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

/**
 * A topic of a talk-room topic group; selected with topicExt (the JSON of the user who picked it) and selectTime.
 */
public class TalkInfoBean {
    private int topicId;
    private String topicName;
    private String topicImg;
    /**
     * A long that stays 0 until set.
     */
    private long selectTime;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean selected;
    /**
     * Held as a raw JSON string and not parsed here, so readers must decode the picker's data
     * themselves; it is null while unset.
     */
    private String topicExt;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }

    public long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTopicExt() {
        return topicExt;
    }

    public void setTopicExt(String topicExt) {
        this.topicExt = topicExt;
    }
}
