package com.jalvetor.mutter.manage.api.bean;

/**
 * The user's location as the server resolves it; only the city is shown.
 */
public class LocationInfo {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
