/*
 * Serializable holder for a url, a count, free-form preParams and a nested WebConfigInfo, whose
 * own fields are Strings and booleans. Each getter returns its field and each setter replaces it
 * with no checks, so unset fields stay null or zero.
 */
package com.jalvetor.mutter.common.dsbridge.jsapp.bean;

import java.io.Serializable;

/**
 * Desc: H5 配置任务 url 参数集合
 */
public class WebConfigBean implements Serializable {
    private String url;
    private int count;
    /**
     * Typed as Object, so any caller reading it must cast to the expected type.
     */
    private Object preParams;
    private WebConfigInfo config;
    public WebConfigInfo getConfig() {
        return config;
    }

    public int getCount() {
        return count;
    }

    public Object getPreParams() {
        return preParams;
    }

    public String getUrl() {
        return url;
    }

    public void setConfig(WebConfigInfo config) {
        this.config = config;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPreParams(Object preParams) {
        this.preParams = preParams;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
