/*
 * Holds a short car record as twelve mutable fields, eleven Strings and one Object, each read and
 * written through its own getter and setter with no validation or defaults. market_id is the odd
 * one: typed Object, it can hold a value of any type, so callers must check or convert it before
 * use. The class does not implement Serializable.
 */
package com.privilin.zgcw.entity;

public class ManagerNewBean {
    private String card_date;
    private String created_at;
    private String car_model;
    private String id;
    private String push_date;
    private String market_title;
    private String zq45d_oss;
    /**
     * Typed Object, unlike the String market_id in CarFindBean, so copying between the two needs a
     * conversion; String.valueOf on a null value gives the four-letter text "null", not a null
     * reference.
     */
    private Object market_id;
    private String mileage;

    public String getLocal_ve_id() {
        return local_ve_id;
    }

    public void setLocal_ve_id(String local_ve_id) {
        this.local_ve_id = local_ve_id;
    }

    /**
     * Declared after its accessors, which Java allows; the position has no effect on behavior.
     */
    private String local_ve_id;
    private String sell_price;
    private String ve_status;

    public String getCard_date() {
        return card_date;
    }

    public void setCard_date(String card_date) {
        this.card_date = card_date;
    }

    public String getMarket_title() {
        return market_title;
    }

    public void setMarket_title(String market_title) {
        this.market_title = market_title;
    }

    public String getPush_date() {
        return push_date;
    }

    public void setPush_date(String push_date) {
        this.push_date = push_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    /**
     * Returns whatever object was stored, unchanged. Casting the result with (String) throws
     * ClassCastException if something else was stored, such as an Integer, so check with
     * instanceof or convert first.
     */
    public Object getMarket_id() {
        return market_id;
    }

    public void setMarket_id(Object market_id) {
        this.market_id = market_id;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getZq45d_oss() {
        return zq45d_oss;
    }

    public void setZq45d_oss(String zq45d_oss) {
        this.zq45d_oss = zq45d_oss;
    }

    public String getVe_status() {
        return ve_status;
    }

    public void setVe_status(String ve_status) {
        this.ve_status = ve_status;
    }
}
