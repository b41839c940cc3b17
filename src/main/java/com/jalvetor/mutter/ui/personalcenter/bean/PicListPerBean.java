package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * A picture of a picture list being edited/uploaded: local file, uploaded url, upload status (102 failed...) and
 * progress.
 */
public class PicListPerBean {
    public int id;
    public String url;
    public String filePath;
    public int uploadStatus;
    public int progress;
}
