/*
 * Holds a brand's id, name and brand_initial as Strings with getters only. Unlike the bean
 * package's BrandBean, it is not Serializable.
 */
package com.privilin.zgcw.entity;

/**
 * A car brand (getBrand).
 */
public class CarBrandBean {
    private String id;
    private String brand_name;
    private String brand_initial;

    public String getId() {
        return id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_initial() {
        return brand_initial;
    }
}
