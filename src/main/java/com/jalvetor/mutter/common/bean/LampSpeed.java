package com.jalvetor.mutter.common.bean;

import java.util.Map;

/**
 * Static resource -1001 (query key horse_race_lamp_speed): the scroll speed of the notice lamp per
 * notice level ("1", "2", ...). It has no table; StaticResourceModel keeps the whole object in the
 * preferences under "STATIC_RESOURCE_LAMP_SPEED" and NoticeManager reads it from there.
 */
public class LampSpeed {
    public String version;
    public Map<String, Integer> data;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Map<String, Integer> getData() {
        return data;
    }

    public void setData(Map<String, Integer> data) {
        this.data = data;
    }

    /** The speed per level, the same map as {@link #getData()}; a level absent or 0 keeps the default. */
    public Map<String, Integer> getSpeedMap() {
        return data;
    }
}
