/*
 * Holds one route: its id, departure address, destination address and departure time, all as
 * strings with plain getters and setters. toString prints all four fields.
 */
package com.brameria.horseman.bean;

public class Route {


    //路线ID
    private String routeId;
    //出发地
    private String begAddress;
    //目的地
    private String endAddress;
    //出发时间
    private String beginTime;

    public String getBegAddress() {
        return begAddress;
    }

    public void setBegAddress(String begAddress) {
        this.begAddress = begAddress;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    @Override
    public String toString() {
        return "Route{" +
                "routeId='" + routeId + '\'' +
                ", begAddress='" + begAddress + '\'' +
                ", endAddress='" + endAddress + '\'' +
                ", beginTime='" + beginTime + '\'' +
                '}';
    }
}
