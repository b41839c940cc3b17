package com.jalvetor.mutter.base.db.bean;

/**
 * One entry of the server's endpoint table (key to address), kept in the database between
 * launches (table of HostUrlDataDao, keyed by the name).
 */
public class HostUrlData {

    private String urlName;
    private String urlValue;

    public HostUrlData() {
    }

    public HostUrlData(String urlName, String urlValue) {
        this.urlName = urlName;
        this.urlValue = urlValue;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getUrlValue() {
        return urlValue;
    }

    public void setUrlValue(String urlValue) {
        this.urlValue = urlValue;
    }
}
