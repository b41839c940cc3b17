package com.jalvetor.mutter.ui.home.bean;

/**
 * Sent with login refusals 10024/10026/611: the message to show and the contact to reach support.
 */
public class TrustBean {
    private String message;
    private String contact;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
