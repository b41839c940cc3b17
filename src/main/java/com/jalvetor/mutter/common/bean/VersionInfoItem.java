/*
 * Plain holder of one version record: five public fields, reached directly or through the matching
 * getters and setters, which read and write the same field with no check or conversion.
 */
package com.jalvetor.mutter.common.bean;

/**
 * Static resource 106 (android_info): the newest app version. verStatus 2 means the update is
 * forced; UpgradeDialog shows verName/verDesc and downloads appUrl. A single row, key verCode.
 */
public class VersionInfoItem {
    public int verCode;
    public String verName;
    public String verDesc;
    public String appUrl;
    public int verStatus;

    /**
     * Leaves every field at its default, so until filled verCode and verStatus are 0 (an unforced
     * update) and the strings are null.
     */
    public VersionInfoItem() {
    }

    /**
     * Copies the five values as given; null strings are kept.
     */
    public VersionInfoItem(int verCode, String verName, String verDesc, String appUrl, int verStatus) {
        this.verCode = verCode;
        this.verName = verName;
        this.verDesc = verDesc;
        this.appUrl = appUrl;
        this.verStatus = verStatus;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getVerDesc() {
        return verDesc;
    }

    public void setVerDesc(String verDesc) {
        this.verDesc = verDesc;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getVerStatus() {
        return verStatus;
    }

    public void setVerStatus(int verStatus) {
        this.verStatus = verStatus;
    }
}
