/*
 * Signal with no fields; the explicit constructor does nothing beyond the default.
 */
package com.jalvetor.mutter.manage.event;

/**
 * 融云连接成功
 */
public class RongCloudConnectedEvent {


    public RongCloudConnectedEvent() {
    }
}
