/*
 * Holds an event name and its EventParams properties; the fields are public, so the getters and
 * setters are just another way to reach the same two values.
 */
package com.jalvetor.mutter.common.dsbridge.jsapp.bean;

import com.jalvetor.mutter.analytics.EventParams;

/**
 * Desc: 上报事件 Bean
 */
public class EventBeanCapture {
    public String event;
    public EventParams properties;

    public String getEvent() {
        return event;
    }

    public EventParams getProperties() {
        return properties;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setProperties(EventParams properties) {
        this.properties = properties;
    }
}
