package com.privilin.zgcw.entity;

/**
 * A series of a brand (getSeries).
 */
public class CarSeriseBean {
    private String series_id;
    private String series_name;

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }
}
