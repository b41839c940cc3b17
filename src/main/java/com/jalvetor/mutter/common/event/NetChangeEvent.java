package com.jalvetor.mutter.common.event;

/**
 * Desc: 网路状态改变通知事件
 */
public class NetChangeEvent {
    public boolean isConnection;

    /**
     * b is stored as isConnection. The field is public and can still change after construction.
     */
    public NetChangeEvent(boolean b) {
        isConnection = b;
    }
}
