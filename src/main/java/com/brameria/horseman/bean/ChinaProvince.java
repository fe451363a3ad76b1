package com.brameria.horseman.bean;

/**
 * A province: its name and id.
 */
public class ChinaProvince {
    private String province;
    private String provinceId;

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }
}
