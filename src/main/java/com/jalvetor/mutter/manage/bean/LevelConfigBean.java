package com.jalvetor.mutter.manage.bean;

/**
 * One level badge of the level-badge config: the badge picture shown for user levels minLevel..maxLevel and its
 * size in pixels (used to keep its aspect ratio).
 */
public class LevelConfigBean {
    private int minLevel;
    private int maxLevel;
    private String picUrl;
    private int iconWidth;
    private int iconHeight;

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }
}
