package com.jalvetor.mutter.common.dsbridge.jsapp.bean;

/**
 * Desc: JavaScript 跳用 APP 更改工会信息 Bean
 */
public class WebClanEditBean {
    /**
     * Fields are public and not checked. userId is 0 and the strings are null when never set.
     */
    public String type;
    public int userId;
    public String userName;
}
