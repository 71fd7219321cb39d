/*
 * Holds one car record as 99 String fields, each with a plain getter and setter that reads or
 * writes only that field, with no validation, conversion or defaults. Every value stays text,
 * including prices, mileage, dates and flag-like fields such as is_collected, so a caller that
 * needs a number, date or boolean parses it and handles null or malformed text itself. The fields
 * share no state and no call order is required; a new instance has every field null. Implementing
 * Serializable lets a whole record pass through Java serialization, which works because String is
 * itself serializable.
 */
package com.privilin.zgcw.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes the serialization id from the class's
 * structure; adding, removing or retyping a member changes that id, and copies serialized before
 * the change then fail to read with InvalidClassException.
 */
public class CarFindBean implements Serializable {
    /**
     * Field names, with their exact snake_case spelling, are part of the default serialized form,
     * so renaming a field drops its value when older serialized copies are read. Each field starts
     * as null and stays null until its setter runs.
     */
    private String card_date;
    private String api_car_id;
    private String api_link_man;
    private String api_link_tel;
    private String app_img_url;
    private String approval_date;
    private String approval_man;
    private String approval_remark;
    private String approval_result;
    private String ask_check_date;
    private String ask_check_man_id ;
    private String car_brand ;
    private String car_color;
    private String car_emission_standard;
    private String car_from;
    private String car_fuel_type;
    private String car_gear_box;
    private String car_level;
    private String car_model;
    private String car_model_id;
    private String car_model_liter;
    private String car_model_year;
    private String car_num;
    /**
     * car_price, new_ve_price, price and sell_price are four separate strings, and setting one
     * never changes another. Turning one into a number is left to the caller:
     * Double.parseDouble("12.5") gives 12.5, but it throws NumberFormatException on "" and
     * NullPointerException on null.
     */
    private String car_price;
    private String car_series;
    private String car_type;
    private String check_status;
    private String cheji;
    private String chekuang;
    private String city;
    private String cksm_oss;
    private String clert_info_id;
    private String collect_id;
    private String county;
    /**
     * Dates and timestamps such as created_at and updated_at are kept as raw text with no format
     * checked. Comparing them as strings orders them correctly only if every value uses the same
     * fixed-width, zero-padded layout.
     */
    private String created_at;
    private String end_check_date;
    private String engine_code;
    private String fdj_oss;
    private String handle_date ;
    private String handle_man_id;
    private String handle_status ;
    /**
     * Flag-like fields such as has_shelved, is_approved, is_collected and is_recommended are
     * Strings, not booleans, so tests on them are text comparisons, and null means the value was
     * never set.
     */
    private String has_shelved;
    private String hbx_oss;
    private String hzcz_oss;
    /**
     * Identifiers such as id, userid, collect_id and shop_id are text, so compare them with
     * equals; == checks whether two references are the same object and can be false even when the
     * text matches.
     */
    private String id;
    private String img_url;
    /**
     * img_urls is one String, not a list; splitting it into several addresses, if needed, happens
     * outside this class, and it is not linked to img_url, app_img_url or web_img_url.
     */
    private String img_urls;
    private String is_approved;
    private String is_collected;
    private String is_recommended;
    private String key_node_date;
    private String lt_oss ;
    private String maintain_date;
    private String maintain_mileage;
    private String maintain_type;
    /**
     * Here market_id is a String, while ManagerNewBean declares its market_id as Object, so moving
     * a value between the two classes needs an explicit conversion.
     */
    private String market_id;
    private String market_name;
    private String mb_oss;
    /**
     * mileage and maintain_mileage are text as well; no unit or numeric range is enforced here.
     */
    private String mileage;
    private String new_ve_price;
    private String njzm_oss;
    private String price;
    private String province;
    private String push_date;
    private String push_man_id;
    private String query_model_str;
    /**
     * query_str and query_model_str are only stored; no accessor builds them from car_brand,
     * car_series, car_model or any other field.
     */
    private String query_str;
    private String qzcz_oss;
    private String release_date;
    private String remark;
    private String sell_price;
    private String shop_id;
    private String shop_info_id;
    private String shop_name;
    private String state;
    private String survey_date;
    private String tci_date;
    private String td_oss;
    private String transfer_date;
    private String transfer_num;
    private String transport_date;
    private String transport_mark;
    private String updated_at;
    private String use_nature;
    private String userid;
    private String ve_remark;
    private String ve_status;
    private String vin_code;
    private String wd_oss;
    private String web_img_url;
    private String xsz_oss;
    private String ybp_oss;
    private String yh45d_oss;
    private String zcf_oss;
    private String zhf_oss;
    private String zktzz_oss;
    private String zq45d_oss;
    private String zqf_oss;
    private String mksort_title;

    /**
     * Each getter returns the stored reference and each setter replaces it, with no side effects
     * on other fields. Because String is immutable, handing out the stored reference cannot let a
     * caller alter this record.
     */
    public String getMksort_title() {
        return mksort_title;
    }

    public void setMksort_title(String mksort_title) {
        this.mksort_title = mksort_title;
    }

    /**
     * Returns the stored text unchanged, possibly null. Calling equals on a literal with this
     * result as the argument avoids the NullPointerException that calling equals on the result
     * itself would throw when the field is unset.
     */
    public String getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(String is_collected) {
        this.is_collected = is_collected;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getId() {
        return id;
    }

    /**
     * Overwrites the id with no checks, so null, empty text or an id already used by another
     * record are all accepted; any uniqueness rule is up to the caller.
     */
    public void setId(String id) {
        this.id = id;
    }



    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCard_date() {
        return card_date;
    }

    public void setCard_date(String card_date) {
        this.card_date = card_date;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getMaintain_date() {
        return maintain_date;
    }

    public void setMaintain_date(String maintain_date) {
        this.maintain_date = maintain_date;
    }

    public String getMaintain_mileage() {
        return maintain_mileage;
    }

    public void setMaintain_mileage(String maintain_mileage) {
        this.maintain_mileage = maintain_mileage;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSurvey_date() {
        return survey_date;
    }

    public void setSurvey_date(String survey_date) {
        this.survey_date = survey_date;
    }

    public String getTci_date() {
        return tci_date;
    }

    public void setTci_date(String tci_date) {
        this.tci_date = tci_date;
    }

    public String getTransfer_num() {
        return transfer_num;
    }

    public void setTransfer_num(String transfer_num) {
        this.transfer_num = transfer_num;
    }

    public String getVe_status() {
        return ve_status;
    }

    public void setVe_status(String ve_status) {
        this.ve_status = ve_status;
    }

    public String getCar_model_id() {
        return car_model_id;
    }

    public void setCar_model_id(String car_model_id) {
        this.car_model_id = car_model_id;
    }

    public String getShop_info_id() {
        return shop_info_id;
    }

    public void setShop_info_id(String shop_info_id) {
        this.shop_info_id = shop_info_id;
    }

    public String getNew_ve_price() {
        return new_ve_price;
    }

    public void setNew_ve_price(String new_ve_price) {
        this.new_ve_price = new_ve_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCar_color() {
        return car_color;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public String getCar_emission_standard() {
        return car_emission_standard;
    }

    public void setCar_emission_standard(String car_emission_standard) {
        this.car_emission_standard = car_emission_standard;
    }

    public String getCar_from() {
        return car_from;
    }

    public void setCar_from(String car_from) {
        this.car_from = car_from;
    }

    public String getCar_fuel_type() {
        return car_fuel_type;
    }

    public void setCar_fuel_type(String car_fuel_type) {
        this.car_fuel_type = car_fuel_type;
    }

    public String getCar_gear_box() {
        return car_gear_box;
    }

    public void setCar_gear_box(String car_gear_box) {
        this.car_gear_box = car_gear_box;
    }

    public String getCar_model_liter() {
        return car_model_liter;
    }

    public void setCar_model_liter(String car_model_liter) {
        this.car_model_liter = car_model_liter;
    }

    public String getCar_model_year() {
        return car_model_year;
    }

    public void setCar_model_year(String car_model_year) {
        this.car_model_year = car_model_year;
    }

    public String getCar_price() {
        return car_price;
    }

    public void setCar_price(String car_price) {
        this.car_price = car_price;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_level() {
        return car_level;
    }

    public void setCar_level(String car_level) {
        this.car_level = car_level;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public String getImg_urls() {
        return img_urls;
    }

    public void setImg_urls(String img_urls) {
        this.img_urls = img_urls;
    }

    public String getApp_img_url() {
        return app_img_url;
    }

    public void setApp_img_url(String app_img_url) {
        this.app_img_url = app_img_url;
    }

    public String getEngine_code() {
        return engine_code;
    }

    public void setEngine_code(String engine_code) {
        this.engine_code = engine_code;
    }

    public String getUse_nature() {
        return use_nature;
    }

    public void setUse_nature(String use_nature) {
        this.use_nature = use_nature;
    }

    public String getVin_code() {
        return vin_code;
    }

    public void setVin_code(String vin_code) {
        this.vin_code = vin_code;
    }

    public String getWeb_img_url() {
        return web_img_url;
    }

    public void setWeb_img_url(String web_img_url) {
        this.web_img_url = web_img_url;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getCheji() {
        return cheji;
    }

    public void setCheji(String cheji) {
        this.cheji = cheji;
    }

    public String getChekuang() {
        return chekuang;
    }

    public void setChekuang(String chekuang) {
        this.chekuang = chekuang;
    }

    public String getMaintain_type() {
        return maintain_type;
    }

    public void setMaintain_type(String maintain_type) {
        this.maintain_type = maintain_type;
    }

    public String getVe_remark() {
        return ve_remark;
    }

    public void setVe_remark(String ve_remark) {
        this.ve_remark = ve_remark;
    }

    public String getTransfer_date() {
        return transfer_date;
    }

    public void setTransfer_date(String transfer_date) {
        this.transfer_date = transfer_date;
    }

    public String getApproval_date() {
        return approval_date;
    }

    public void setApproval_date(String approval_date) {
        this.approval_date = approval_date;
    }

    public String getApproval_man() {
        return approval_man;
    }

    public void setApproval_man(String approval_man) {
        this.approval_man = approval_man;
    }

    public String getApproval_result() {
        return approval_result;
    }

    public void setApproval_result(String approval_result) {
        this.approval_result = approval_result;
    }

    public String getPush_date() {
        return push_date;
    }

    public void setPush_date(String push_date) {
        this.push_date = push_date;
    }

    public String getPush_man_id() {
        return push_man_id;
    }

    public void setPush_man_id(String push_man_id) {
        this.push_man_id = push_man_id;
    }

    public String getClert_info_id() {
        return clert_info_id;
    }

    public void setClert_info_id(String clert_info_id) {
        this.clert_info_id = clert_info_id;
    }

    public String getApproval_remark() {
        return approval_remark;
    }

    public void setApproval_remark(String approval_remark) {
        this.approval_remark = approval_remark;
    }

    public String getHandle_date() {
        return handle_date;
    }

    public void setHandle_date(String handle_date) {
        this.handle_date = handle_date;
    }

    public String getHandle_status() {
        return handle_status;
    }

    public void setHandle_status(String handle_status) {
        this.handle_status = handle_status;
    }

    public String getMarket_id() {
        return market_id;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getHandle_man_id() {
        return handle_man_id;
    }

    public void setHandle_man_id(String handle_man_id) {
        this.handle_man_id = handle_man_id;
    }

    public String getApi_car_id() {
        return api_car_id;
    }

    public void setApi_car_id(String api_car_id) {
        this.api_car_id = api_car_id;
    }

    public String getHas_shelved() {
        return has_shelved;
    }

    public void setHas_shelved(String has_shelved) {
        this.has_shelved = has_shelved;
    }

    public String getKey_node_date() {
        return key_node_date;
    }

    public void setKey_node_date(String key_node_date) {
        this.key_node_date = key_node_date;
    }

    public String getTransport_date() {
        return transport_date;
    }

    public void setTransport_date(String transport_date) {
        this.transport_date = transport_date;
    }

    public String getTransport_mark() {
        return transport_mark;
    }

    public void setTransport_mark(String transport_mark) {
        this.transport_mark = transport_mark;
    }

    public String getApi_link_man() {
        return api_link_man;
    }

    public void setApi_link_man(String api_link_man) {
        this.api_link_man = api_link_man;
    }

    public String getApi_link_tel() {
        return api_link_tel;
    }

    public void setApi_link_tel(String api_link_tel) {
        this.api_link_tel = api_link_tel;
    }

    public String getAsk_check_date() {
        return ask_check_date;
    }

    public void setAsk_check_date(String ask_check_date) {
        this.ask_check_date = ask_check_date;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getEnd_check_date() {
        return end_check_date;
    }

    public void setEnd_check_date(String end_check_date) {
        this.end_check_date = end_check_date;
    }

    public String getAsk_check_man_id() {
        return ask_check_man_id;
    }

    public void setAsk_check_man_id(String ask_check_man_id) {
        this.ask_check_man_id = ask_check_man_id;
    }

    public String getQuery_model_str() {
        return query_model_str;
    }

    public void setQuery_model_str(String query_model_str) {
        this.query_model_str = query_model_str;
    }

    public String getQuery_str() {
        return query_str;
    }

    public void setQuery_str(String query_str) {
        this.query_str = query_str;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_series() {
        return car_series;
    }

    public void setCar_series(String car_series) {
        this.car_series = car_series;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getIs_recommended() {
        return is_recommended;
    }

    public void setIs_recommended(String is_recommended) {
        this.is_recommended = is_recommended;
    }

    public String getIs_approved() {
        return is_approved;
    }

    public void setIs_approved(String is_approved) {
        this.is_approved = is_approved;
    }
    /**
     * The explicit this. in these getters reads the same field that the bare names read in the
     * accessors above; no local variable shadows the field in either style.
     */
    public String getCksm_oss() {
        return this.cksm_oss;
    }

    public void setCksm_oss(String cksm_oss) {
        this.cksm_oss = cksm_oss;
    }

    public String getFdj_oss() {
        return this.fdj_oss;
    }

    public void setFdj_oss(String fdj_oss) {
        this.fdj_oss = fdj_oss;
    }

    public String getHbx_oss() {
        return this.hbx_oss;
    }

    public void setHbx_oss(String hbx_oss) {
        this.hbx_oss = hbx_oss;
    }

    public String getHzcz_oss() {
        return this.hzcz_oss;
    }

    public void setHzcz_oss(String hzcz_oss) {
        this.hzcz_oss = hzcz_oss;
    }

    public String getLt_oss() {
        return this.lt_oss;
    }

    public void setLt_oss(String lt_oss) {
        this.lt_oss = lt_oss;
    }

    public String getMb_oss() {
        return this.mb_oss;
    }

    public void setMb_oss(String mb_oss) {
        this.mb_oss = mb_oss;
    }

    public String getNjzm_oss() {
        return this.njzm_oss;
    }

    public void setNjzm_oss(String njzm_oss) {
        this.njzm_oss = njzm_oss;
    }

    public String getQzcz_oss() {
        return this.qzcz_oss;
    }

    public void setQzcz_oss(String qzcz_oss) {
        this.qzcz_oss = qzcz_oss;
    }

    public String getTd_oss() {
        return this.td_oss;
    }

    public void setTd_oss(String td_oss) {
        this.td_oss = td_oss;
    }

    public String getWd_oss() {
        return this.wd_oss;
    }

    public void setWd_oss(String wd_oss) {
        this.wd_oss = wd_oss;
    }

    public String getXsz_oss() {
        return this.xsz_oss;
    }

    public void setXsz_oss(String xsz_oss) {
        this.xsz_oss = xsz_oss;
    }

    public String getYbp_oss() {
        return this.ybp_oss;
    }

    public void setYbp_oss(String ybp_oss) {
        this.ybp_oss = ybp_oss;
    }

    public String getYh45d_oss() {
        return this.yh45d_oss;
    }

    public void setYh45d_oss(String yh45d_oss) {
        this.yh45d_oss = yh45d_oss;
    }

    public String getZcf_oss() {
        return this.zcf_oss;
    }

    public void setZcf_oss(String zcf_oss) {
        this.zcf_oss = zcf_oss;
    }

    public String getZhf_oss() {
        return this.zhf_oss;
    }

    public void setZhf_oss(String zhf_oss) {
        this.zhf_oss = zhf_oss;
    }

    public String getZktzz_oss() {
        return this.zktzz_oss;
    }

    public void setZktzz_oss(String zktzz_oss) {
        this.zktzz_oss = zktzz_oss;
    }

    /**
     * ManagerNewBean has a field with the same name, but nothing in either class copies values
     * between them, so each must be set on its own.
     */
    public String getZq45d_oss() {
        return this.zq45d_oss;
    }

    public void setZq45d_oss(String zq45d_oss) {
        this.zq45d_oss = zq45d_oss;
    }

    public String getZqf_oss() {
        return this.zqf_oss;
    }

    public void setZqf_oss(String zqf_oss) {
        this.zqf_oss = zqf_oss;
    }




}
