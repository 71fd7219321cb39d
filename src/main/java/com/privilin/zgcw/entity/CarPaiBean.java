/*
 * Holds one plate record: id, VIN, plate text and creation time, each a String read through a
 * getter. The class has no setters and no constructor arguments.
 */
package com.privilin.zgcw.entity;

/**
 * A licence plate of the merchant (getInfocp list).
 */
public class CarPaiBean {
    private String id;
    private String vin;
    private String licensePlate;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getVin() {
        return vin;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getCreate_time() {
        return create_time;
    }
}
