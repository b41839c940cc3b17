/*
 * Carries one param string, which is empty rather than null until assigned.
 */
package com.jalvetor.mutter.web.bridge.bean;

/**
 *
 *
 * 类描述：{带param字段的数据}
 */
public class BridgeParamBean {
    public String param = "";
}
