/*
 * Holds basic profile data as five private Strings (header, sex, birthday, sign and phone), each
 * reached only through its getter and setter.
 */
package com.pelmevex.app167925.entity.my;

import java.io.Serializable;

public class BasicInfoEntity implements Serializable {

    private String header;
    private String sex;
    /**
     * birthday and sex are kept as text, so this class does no date parsing and no value check.
     */
    private String birthday;
    private String sign;
    private String phone;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
