/*
 * Describes an upload: a list of file paths, a name and a target URL, each null until its setter
 * runs.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

import java.util.List;

public class UploadBean {

    /**
     * The setter keeps the caller's list, so later edits to that list are visible here.
     */
    private List<String> filePaths;
    private String name;
    private String url;

    public List<String> getFilePaths() {
        return filePaths;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
