/*
 * Pairs a public success flag with a message string, both set by the constructor.
 */
package com.jalvetor.mutter.ui.register.event;

public class QqLoginResultEvent {
    public boolean isSuccess;
    public String message;

    public QqLoginResultEvent(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
