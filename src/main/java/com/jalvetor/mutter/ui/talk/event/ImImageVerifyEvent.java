/*
 * Carries one message id string, named for verifying an IM image.
 */
package com.jalvetor.mutter.ui.talk.event;

public class ImImageVerifyEvent {
    public String messageId;

    public ImImageVerifyEvent(String messageId) {
        this.messageId = messageId;
    }
}
