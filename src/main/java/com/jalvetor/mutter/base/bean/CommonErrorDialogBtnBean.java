/*
 * Plain data holder for one error-dialog button: its text, a link target, a primary flag and a
 * duration in seconds; setters store values unchanged, and unset fields keep Java defaults of 0,
 * false and null.
 */
package com.jalvetor.mutter.base.bean;

public class CommonErrorDialogBtnBean {

    private int durationSeconds;
    private String text;
    private boolean primary;
    private String href;

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public String getHref() {
        return href;
    }

    public String getText() {
        return text;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setText(String text) {
        this.text = text;
    }
}
