/*
 * Keyboard request data: a style string, a check flag and a height.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

public class KeyBoardBean {

    public String style;
    public boolean isNeedCheck;
    public int height;
}
