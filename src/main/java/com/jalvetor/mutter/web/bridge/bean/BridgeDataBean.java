/*
 * Carries one string payload in a public data field.
 */
package com.jalvetor.mutter.web.bridge.bean;

/**
 *
 *
 * 类描述：{带data字段的数据}
 */
public class BridgeDataBean {
    public String data;
}
