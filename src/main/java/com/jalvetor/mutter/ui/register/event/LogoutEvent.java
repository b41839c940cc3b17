/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.jalvetor.mutter.ui.register.event;

/**
 * @Description: 登出
 */
public class LogoutEvent {
    public LogoutEvent() {
    }
}
