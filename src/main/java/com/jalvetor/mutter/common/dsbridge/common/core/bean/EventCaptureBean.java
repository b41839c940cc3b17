/*
 * Holds one statistics event: its name and a map from property names to values. The setter stores
 * the map it is given rather than a copy.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

import java.util.HashMap;

/**
 * 事件统计的实体
 */

public class EventCaptureBean {

    String event;
    HashMap<String, Object> properties;

    public String getEvent() {
        return event;
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setProperties(HashMap<String, Object> properties) {
        this.properties = properties;
    }

}
