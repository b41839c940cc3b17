package com.jalvetor.mutter.common.event;

/**
 * Desc: 网路状态改变通知事件
 */
public class NetChangeEvent {
    public boolean isConnection;

    /**
     * connected is stored as isConnection. The field is public and can still change after construction.
     */
    public NetChangeEvent(boolean connected) {
        isConnection = connected;
    }
}
