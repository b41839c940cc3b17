/*
 * Options for picking a single media item: a maximum width and height, a size type, a crop flag,
 * and lists of allowed sources and media types. All of them are private and reached through
 * getters and setters.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

import java.util.List;

public class SingleMediaBean {

    /**
     * These are zero until set, and no bound is checked here.
     */
    private int maxWidth;
    private int maxHeight;
    private String sizeType;
    private boolean needCrop;
    /**
     * Both lists are null until set, and the setters store them by reference, not as copies.
     */
    private List<String> sourceType;
    private List<String> mediaType;

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public List<String> getMediaType() {
        return mediaType;
    }

    public String getSizeType() {
        return sizeType;
    }

    public List<String> getSourceType() {
        return sourceType;
    }

    public boolean isNeedCrop() {
        return needCrop;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMediaType(List<String> mediaType) {
        this.mediaType = mediaType;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public void setSizeType(String sizeType) {
        this.sizeType = sizeType;
    }

    public void setSourceType(List<String> sourceType) {
        this.sourceType = sourceType;
    }
}
