/*
 * Carries one city name string, stored as given, null included.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

public class SelectCityEvent {
    public String cityName;
    public SelectCityEvent(String cityName) {
        this.cityName = cityName;
    }
}
