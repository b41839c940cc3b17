package com.jalvetor.mutter.common.dsbridge.jsapp.bean;

/**
 * Desc: JavaScript 跳用 APP
 */
public class WebNoticeBean {
    public String type;
    /**
     * dataInfo is untyped, so readers must check or convert its runtime type before use.
     */
    public Object dataInfo;
}
