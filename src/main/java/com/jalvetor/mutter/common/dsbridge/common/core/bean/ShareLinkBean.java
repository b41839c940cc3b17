/*
 * Plain holder of four strings, each read and written only through its getter and setter, with no
 * checks.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

/** A link the page asks to share (JCNShareLink* in JsApi2): title, description, address and picture. */
public class ShareLinkBean {
    /**
     * All four fields start null and stay null until their setter runs, so readers must allow for
     * a missing value.
     */
    private String title;
    private String desc;
    private String link;
    private String imgUrl;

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
