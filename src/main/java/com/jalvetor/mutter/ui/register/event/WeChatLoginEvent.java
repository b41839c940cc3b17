/*
 * Pairs a public success flag with a code string, both set by the constructor.
 */
package com.jalvetor.mutter.ui.register.event;

public class WeChatLoginEvent {
    public boolean isSuccess;
    public String code;

    public WeChatLoginEvent(boolean isSuccess, String code) {
        this.isSuccess = isSuccess;
        this.code = code;
    }
}
