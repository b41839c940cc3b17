package com.jalvetor.mutter.ui.home.bean;

/**
 * What a tapped push notification opens: openType and, for room notices, the room number.
 */
public class NotifyOpenBean {
    public int openType;
    public int roomId;
}
