/*
 * Holds the display values and status values for one managed car as mutable properties: Strings
 * such as carModel, imgPath, carPrice and several *_status fields, plus two primitive boolean
 * flags. Each field has its own getter and setter, and no field is derived from another. Unlike
 * CarFindBean, it does not implement Serializable, so instances cannot go through Java
 * serialization as they stand.
 */
package com.privilin.zgcw.entity;

public class CarManagerBean {
    private String carModel;
    private String imgPath;
    private String carDate;
    private String carLiCheng;
    private String carPrice;
    //状态
    private String car_status;
    private String checkcarid;
    //过户申请id
    private String transcarid;

    public String getCheckcarid() {
        return checkcarid;
    }

    public void setCheckcarid(String checkcarid) {
        this.checkcarid = checkcarid;
    }

    public String getTranscarid() {
        return transcarid;
    }

    public void setTranscarid(String transcarid) {
        this.transcarid = transcarid;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean; it returns false until
     * setFlag_JianCe stores true and can never return null.
     */
    public boolean isFlag_JianCe() {
        return Flag_JianCe;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so this bare
     * assignment writes the field. A parameter spelled exactly like the field would shadow it and
     * turn this line into a self-assignment.
     */
    public void setFlag_JianCe(boolean flag_JianCe) {
        Flag_JianCe = flag_JianCe;
    }

    public boolean isFlag_Guhu() {
        return Flag_Guhu;
    }

    public void setFlag_Guhu(boolean flag_Guhu) {
        // The same case difference between parameter and field makes this assignment reach
        // Flag_Guhu.
        Flag_Guhu = flag_Guhu;
    }

    /**
     * Primitive booleans default to false, so a new instance reports neither flag as set.
     */
    private boolean Flag_JianCe;

    private boolean Flag_Guhu;

    public String getCar_status() {
        return car_status;
    }

    public void setCar_status(String car_status) {
        this.car_status = car_status;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarDate() {
        return carDate;
    }

    public void setCarDate(String carDate) {
        this.carDate = carDate;
    }

    public String getCarLiCheng() {
        return carLiCheng;
    }

    public void setCarLiCheng(String carLiCheng) {
        this.carLiCheng = carLiCheng;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getCarSerise() {
        return carSerise;
    }

    public void setCarSerise(String carSerise) {
        this.carSerise = carSerise;
    }

    public String getCarShanghu() {
        return carShanghu;
    }

    public void setCarShanghu(String carShanghu) {
        this.carShanghu = carShanghu;
    }

    /**
     * Declared after its accessors, which Java allows because fields are visible throughout the
     * class body; moving it does not change behavior.
     */
    private String carSerise;

    public String getBulu_status() {
        return bulu_status;
    }

    public void setBulu_status(String bulu_status) {
        this.bulu_status = bulu_status;
    }

    public String getFabu_status() {
        return fabu_status;
    }

    public void setFabu_status(String fabu_status) {
        this.fabu_status = fabu_status;
    }

    public String getJiance_status() {
        return jiance_status;
    }

    public void setJiance_status(String jiance_status) {
        this.jiance_status = jiance_status;
    }

    /**
     * The accessor names keep the field spellings guhu_staus and xiajia_staus exactly; callers use
     * these names, so a rename must change field, getter, setter and every call together.
     */
    public String getGuhu_staus() {
        return guhu_staus;
    }

    public void setGuhu_staus(String guhu_staus) {
        this.guhu_staus = guhu_staus;
    }

    public String getXiugai_status() {
        return xiugai_status;
    }

    public void setXiugai_status(String xiugai_status) {
        this.xiugai_status = xiugai_status;
    }

    public String getXiajia_staus() {
        return xiajia_staus;
    }

    public void setXiajia_staus(String xiajia_staus) {
        this.xiajia_staus = xiajia_staus;
    }

    private String carShanghu;

    /**
     * Six independent status strings, each null until set; none is kept in step with car_status or
     * with the two boolean flags.
     */
    private String bulu_status;
    private String fabu_status;
    private String jiance_status;
    private String guhu_staus;
    private String xiugai_status;
    private String xiajia_staus;


}
