package com.pelmevex.app167925.entity.login;

/**
 * A row of the country list: a letter title (countryEntity null) or a country.
 */
public class AllCountryEntity {

    private String letter;
    private CountryDetailEntity countryEntity;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public CountryDetailEntity getCountryEntity() {
        return countryEntity;
    }

    public void setCountryEntity(CountryDetailEntity countryEntity) {
        this.countryEntity = countryEntity;
    }
}
