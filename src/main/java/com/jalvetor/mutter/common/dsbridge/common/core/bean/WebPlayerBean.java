package com.jalvetor.mutter.common.dsbridge.common.core.bean;

/**
 * A web page's request to play an effect (svga or mp4) over it: the media address and where the
 * player goes, in pixels of the page's view.
 */
public class WebPlayerBean {

    public String mediaUrl;
    public double x;
    public double y;
    public double width;
    public double height;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
