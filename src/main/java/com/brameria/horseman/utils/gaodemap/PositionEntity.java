package com.brameria.horseman.utils.gaodemap;

/**
 * One location fix: the position and, when the address could be looked up, its province, city
 * and district.
 */
public class PositionEntity {
    public double latitue;
    public double longitude;
    public String province;
    public String city;
    public String district;
}
