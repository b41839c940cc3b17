package com.jalvetor.game_module.core.model;

import com.jalvetor.game_module.core.bean.Properties;

/**
 * A tracking event a game reports through the bridge: its name and its properties.
 */
public class EventBean {
    private String event;
    private Properties properties;

    public String getEvent() {
        return event;
    }

    public Properties getProperties() {
        return properties;
    }
}
