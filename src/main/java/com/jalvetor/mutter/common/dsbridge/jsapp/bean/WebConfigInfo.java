/*
 * Serializable set of display options: a text with its color, a title color, show flags for the
 * text and title, a background color, a body background and an entry mode. Getters and setters
 * pass values through unchanged, and mode is a plain String, so nothing ties it to the three MODE
 * constants.
 */
package com.jalvetor.mutter.common.dsbridge.jsapp.bean;

import java.io.Serializable;

/**
 * Desc: H5 配置任务
 */
public class WebConfigInfo implements Serializable {

    /**
     * Possible values for mode; setMode accepts any String, including ones outside these three.
     */
    public static final String MODE_NONE = "none";
    public static final String MODE_BOTTOM_TO_TOP = "bottomToTop";
    public static final String MODE_RIGHT_TO_LEFT = "rightToLeft";
    private String text;
    private String backColor;
    private String textColor;
    private String titleColor;
    private String mode;
    private boolean textShow;
    private boolean titleShow;
    private String bodyBackground;

    // 背景颜色
    public String getBackColor() {
        return backColor;
    }

    // 指定背景图
    public String getBodyBackground() {
        return bodyBackground;
    }

    // 进入动画
    public String getMode() {
        return mode;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean getTextShow() {
        return textShow;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public boolean getTitleShow() {
        return titleShow;
    }

    // 背景颜色
    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    // 指定背景图
    public void setBodyBackground(String bodyBackground) {
        this.bodyBackground = bodyBackground;
    }

    // 进入动画
    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Takes a boxed Boolean but stores a primitive, so a null argument throws NullPointerException
     * on unboxing.
     */
    public void setTextShow(Boolean textShow) {
        this.textShow = textShow;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Unboxes the same way as setTextShow, so a null argument throws NullPointerException here
     * too.
     */
    public void setTitleShow(Boolean titleShow) {
        this.titleShow = titleShow;
    }
}
