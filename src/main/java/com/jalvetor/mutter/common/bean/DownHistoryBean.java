package com.jalvetor.mutter.common.bean;

/**
 * A finished download (table of DownHistoryBeanDao): the local file name, keyed, and where the
 * file was put ("" for the default folder).
 */
public class DownHistoryBean {

    private String name;
    private String path;

    public DownHistoryBean() {
    }

    public DownHistoryBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
