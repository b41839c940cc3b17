/*
 * Upload reply holding two path strings and an integer progress value.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

public class UploadResponseBean {

    public String filePath;
    public String path;
    public int progress;
}
