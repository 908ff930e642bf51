/*
 * Holds one country's name and its mobile_prefix as Strings, so leading symbols or zeros in the
 * prefix survive. SelectCountryEntity groups lists of these entries.
 */
package com.pelmevex.app167925.entity.login;

import java.io.Serializable;

public class CountryDetailEntity implements Serializable {

    private String country;
    private String mobile_prefix;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMobile_prefix() {
        return mobile_prefix;
    }

    public void setMobile_prefix(String mobile_prefix) {
        this.mobile_prefix = mobile_prefix;
    }
}
