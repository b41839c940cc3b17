package com.jalvetor.mutter.common.dsbridge.jsapp.bean;

/**
 * One screen of the app's back stack as reported to a web page (JCNCurrentPages): "web" for a web
 * view screen, "app" for any other.
 */
public class WebAppPageInfo {
    private String pageType;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
