/*
 * Carries one package-private text string that outside code reads through getText.
 */
package com.jalvetor.mutter.web.bridge.bean;

/**
 *
 *
 * 类描述：{带text字段的数据}
 */
public class BridgeTextBean {
    String text;

    public String getText() {
        return text;
    }
}
