/*
 * Holds the member's account fields together with the store and phone details added later. id,
 * username, tag and groupid have getters only, while all the rest have setters, so they can be
 * filled in after the object is built.
 */
package com.privilin.zgcw.entity;

/**
 * The logged-in member (login's result.member), completed from its subtab and phone numbers.
 */
public class UserBean {
    /**
     * Every field is a String, flags such as power and is_lpr included, so checks on them compare
     * text and a missing value is null. The class shares its simple name with
     * com.privilin.zgcw.bean.UserBean, and the imports decide which one a file gets; this one is
     * not Serializable.
     */
    private String id;
    private String username;
    private String tag;
    private String mid;
    private String groupid;
    private String name;
    private String subtab_id;
    private String power;
    private String contact_name;
    private String transfer_tel;
    private String loan_tel;
    private String test_tel;
    private String loan_pic;
    private String gather_id;
    private String is_lpr;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getTag() {
        return tag;
    }

    public String getMid() {
        return mid;
    }

    /**
     * mid, name and subtab_id can be overwritten, so a reader sees whatever value was set last.
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtab_id() {
        return subtab_id;
    }

    public void setSubtab_id(String subtab_id) {
        this.subtab_id = subtab_id;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getTransfer_tel() {
        return transfer_tel;
    }

    public void setTransfer_tel(String transfer_tel) {
        this.transfer_tel = transfer_tel;
    }

    public String getLoan_tel() {
        return loan_tel;
    }

    public void setLoan_tel(String loan_tel) {
        this.loan_tel = loan_tel;
    }

    public String getTest_tel() {
        return test_tel;
    }

    public void setTest_tel(String test_tel) {
        this.test_tel = test_tel;
    }

    public String getLoan_pic() {
        return loan_pic;
    }

    public void setLoan_pic(String loan_pic) {
        this.loan_pic = loan_pic;
    }

    public String getGather_id() {
        return gather_id;
    }

    public void setGather_id(String gather_id) {
        this.gather_id = gather_id;
    }

    public String getIs_lpr() {
        return is_lpr;
    }

    public void setIs_lpr(String is_lpr) {
        this.is_lpr = is_lpr;
    }
}
