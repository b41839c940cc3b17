/*
 * Same shape as the login result: a public success flag plus a message, filled by the constructor.
 */
package com.jalvetor.mutter.ui.register.event;

public class QqShareResultEvent {
    public boolean isSuccess;
    public String message;

    public QqShareResultEvent(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
