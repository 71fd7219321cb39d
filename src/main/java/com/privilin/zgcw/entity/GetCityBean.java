/*
 * Holds a province's id and name plus its CitysBean list. pro_id and pro_name can be set, but only
 * pro_name and citys can be read back.
 */
package com.privilin.zgcw.entity;

import java.util.List;

/**
 * A province of getProArea with its cities.
 */
public class GetCityBean {
    private String pro_id;
    private String pro_name;
    private List<CitysBean> citys;

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    /**
     * Static, so a CitysBean can be built without a GetCityBean around it.
     */
    public static class CitysBean {
        private String city_name;

        public String getCity_name() {
            return city_name;
        }
    }
}
