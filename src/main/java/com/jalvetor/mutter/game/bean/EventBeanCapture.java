/*
 * Mutable pair of an event name and its EventParams properties; the fields are public, so the
 * accessors are not the only way to change them.
 */
package com.jalvetor.mutter.game.bean;

import com.jalvetor.mutter.analytics.EventParams;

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
