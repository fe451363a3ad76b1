package com.brameria.horseman.bean;

/**
 * A city: its name and id.
 */
public class ChinaCity {
    private String city;
    private String cityId;

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }
}
