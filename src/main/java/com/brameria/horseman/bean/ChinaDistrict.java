package com.brameria.horseman.bean;

/**
 * A district: its name, its id and the id of the city it belongs to.
 */
public class ChinaDistrict {
    private String area;
    private String areaId;
    private String cityId;

    public String getArea() {
        return area;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAreaId() {
        return areaId;
    }
}
