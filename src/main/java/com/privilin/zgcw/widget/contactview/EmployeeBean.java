package com.privilin.zgcw.widget.contactview;

/**
 * One employee of the directory, as getPeopleList sends it.
 */
public class EmployeeBean {

    private String name;
    private String phoneNumber;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
