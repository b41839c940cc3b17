/*
 * Carries a URL string and an on/off flag; the flag defaults to false and the URL to null until
 * their setters run.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

public class ToCashConfigInfo {

    private String url;
    private boolean cashOutSwitch;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCashOutSwitch() {
        return cashOutSwitch;
    }

    public void setCashOutSwitch(boolean cashOutSwitch) {
        this.cashOutSwitch = cashOutSwitch;
    }
}
