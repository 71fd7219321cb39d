/*
 * Holds a model's id, name and year as Strings with getters only. Unlike the bean package's
 * CarModelBean, it is not Serializable.
 */
package com.privilin.zgcw.entity;

/**
 * A model of a series (getModels).
 */
public class CarModelBean {
    private String model_id;
    private String model_name;
    private String model_year;

    public String getModel_id() {
        return model_id;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getModel_year() {
        return model_year;
    }
}
