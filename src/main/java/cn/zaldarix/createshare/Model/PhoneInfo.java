/*
 * Holds a name and a list of strings created empty for each instance; getPhone returns that same
 * list, so callers fill it in place.
 */
package cn.zaldarix.createshare.Model;

import java.util.ArrayList;

public class PhoneInfo {
    private String phone_name;
    public ArrayList<String> phone = new ArrayList<String>();

    public String getPhone_name() {
        return phone_name;
    }

    public void setPhone_name(String phone_name) {
        this.phone_name = phone_name;
    }

    public ArrayList<String> getPhone() {
        return phone;
    }
}
