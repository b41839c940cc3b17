package com.jalvetor.mutter.common.dsbridge.common.core.bean;

/**
 * A web page the page asks to share to a platform (JCNShareToPlatform): type 1 QQ, 2 WeChat
 * session, 3 WeChat timeline, 4 QZone; icon is the thumbnail's address.
 */
public class ShareBean {
    private int type;
    private String title;
    private String desc;
    private String url;
    private String icon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
