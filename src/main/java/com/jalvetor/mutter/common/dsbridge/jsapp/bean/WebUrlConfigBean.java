/*
 * Holds a String-keyed map of WebConfigInfo, a version string and a list of grouped configs.
 */
package com.jalvetor.mutter.common.dsbridge.jsapp.bean;

import java.util.List;
import java.util.Map;

/**
 * Desc: 接口返回集合
 */
public class WebUrlConfigBean {
    public Map<String, WebConfigInfo> config;
    public String version;
    public List<WebUrlConfigListBean> configList;
}
