/*
 * Holds one favourite car's listing fields as Strings with getters only. It also holds a boolean
 * collection, which callers can flip through setCollection.
 */
package com.privilin.zgcw.entity;

/**
 * A favourite car (getCollectcha); collection is the screen's own flag.
 */
public class CollectionBean {
    private String id;
    private String car_id;
    private String state;
    private String city;
    private String car_model;
    private String mileage;
    private String card_date;
    /**
     * The price is kept as a String, so any arithmetic must parse it first.
     */
    private String sell_price;
    private String zq45d_oss;
    /**
     * A primitive boolean, so it starts false when not set. It is the only field with a setter.
     */
    private boolean collection;

    public String getId() {
        return id;
    }

    public String getCar_id() {
        return car_id;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getMileage() {
        return mileage;
    }

    public String getCard_date() {
        return card_date;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getZq45d_oss() {
        return zq45d_oss;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}
