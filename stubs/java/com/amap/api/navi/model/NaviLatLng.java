// Stand-in for the AMap navigation SDK (com.amap.api.navi): a point of a route.
package com.amap.api.navi.model;

public class NaviLatLng {
    private double latitude;
    private double longitude;

    /**
     * The SDK's NaviLatLng also has a latitude-longitude constructor; this stub has only this one,
     * so set both values.
     */
    public NaviLatLng() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "NaviLatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
