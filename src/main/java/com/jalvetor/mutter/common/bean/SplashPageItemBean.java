package com.jalvetor.mutter.common.bean;

/**
 * A splash-screen ad (table of SplashPageItemBeanDao): the picture, the page it opens and how many seconds it shows.
 */
public class SplashPageItemBean {

    public String pic;
    public String targetUrl;
    public int time;

    public SplashPageItemBean() {
    }

    public SplashPageItemBean(String pic, String targetUrl, int time) {
        this.pic = pic;
        this.targetUrl = targetUrl;
        this.time = time;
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
