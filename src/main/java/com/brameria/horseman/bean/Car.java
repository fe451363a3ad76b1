/*
 * Holds one vehicle's details: id, colour, brand, car code, photo, model and two string flags.
 * Each field has a plain getter and setter with no validation or conversion, so callers get back
 * exactly what was stored, including null for anything never set.
 */
package com.brameria.horseman.bean;

public class Car {


    private String carId;
    private String housemanColor;
    private String housemanBrand;
    private String housemanCarCode;
    private String carPhoto;
    private String isEgis;
    private String housemanModel;//型号
    /**
     * Stored as a string rather than a boolean, so callers compare the raw value themselves;
     * nothing here interprets it.
     */
    private String isCurrent;

    public String getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getHousemanColor() {
        return housemanColor;
    }

    public void setHousemanColor(String housemanColor) {
        this.housemanColor = housemanColor;
    }

    public String getHousemanBrand() {
        return housemanBrand;
    }

    public void setHousemanBrand(String housemanBrand) {
        this.housemanBrand = housemanBrand;
    }

    public String getHousemanCarCode() {
        return housemanCarCode;
    }

    public void setHousemanCarCode(String housemanCarCode) {
        this.housemanCarCode = housemanCarCode;
    }

    public String getCarPhoto() {
        return carPhoto;
    }

    public void setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
    }

    public String getIsEgis() {
        return isEgis;
    }

    public void setIsEgis(String isEgis) {
        this.isEgis = isEgis;
    }

    public String getHousemanModel() {
        return housemanModel;
    }

    public void setHousemanModel(String housemanModel) {
        this.housemanModel = housemanModel;
    }
}
