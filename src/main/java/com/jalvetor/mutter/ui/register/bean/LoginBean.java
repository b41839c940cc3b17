/*
 * Mutable holder of a channel number and an internal flag, with plain getters and setters; unset
 * values default to 0 and false.
 */
package com.jalvetor.mutter.ui.register.bean;

public class LoginBean {

    private int useChannel;
    private boolean isInternal;

    public int getUseChannel() {
        return useChannel;
    }

    public boolean isInternal() {
        return isInternal;
    }

    public void setInternal(boolean internal) {
        isInternal = internal;
    }

    public void setUseChannel(int useChannel) {
        this.useChannel = useChannel;
    }
}
