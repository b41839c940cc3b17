package com.jalvetor.mutter.common.bean;

/**
 * A home banner (table of BannerItemBeanDao): the picture and the page it opens.
 */
public class BannerItemBean {

    public String pic;
    public String targetUrl;

    public BannerItemBean() {
    }

    public BannerItemBean(String pic, String targetUrl) {
        this.pic = pic;
        this.targetUrl = targetUrl;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
