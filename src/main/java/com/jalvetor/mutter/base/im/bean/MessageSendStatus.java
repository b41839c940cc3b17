/*
 * Delivery states, each with an int code in steps of ten.
 */
package com.jalvetor.mutter.base.im.bean;

/**
 * 枚举消息发送状态
 */
public enum MessageSendStatus {
    SENDING(10),
    FAILED(20),
    SENT(30),
    RECEIVED(40),
    READ(50);
    private int value = 0;

    private MessageSendStatus(int value) {
        this.value = value;
    }

    public static MessageSendStatus setValue(int value) {

        for (MessageSendStatus c : MessageSendStatus.values()) {
            if (value == c.getValue()) {
                return c;
            }
        }
        // Unmatched codes such as 0 or 15 map to SENDING, never to null.
        return SENDING;
    }

    public int getValue() {
        return value;
    }
}
