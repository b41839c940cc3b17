package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * What a web page asks to share: link, title, text, icon; message is the text of a plain message share.
 */
public class WebShareInfo {
    private String url;
    private String title;
    private String desc;
    private String icon;
    private String message;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
