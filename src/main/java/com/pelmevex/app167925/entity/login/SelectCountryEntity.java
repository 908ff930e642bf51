/*
 * Carries a result that extends BaseResultEntity. Its data is a list of CountryDataEntity groups,
 * each pairing a letter with the CountryDetailEntity entries filed under it.
 */
package com.pelmevex.app167925.entity.login;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class SelectCountryEntity extends BaseResultEntity {

    private List<CountryDataEntity> data;

    public List<CountryDataEntity> getData() {
        return data;
    }

    public void setData(List<CountryDataEntity> data) {
        this.data = data;
    }

    public static class CountryDataEntity {

        /**
         * letter is a String, so a group key is not limited to one character.
         */
        private String letter;
        private List<CountryDetailEntity> list;

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public List<CountryDetailEntity> getList() {
            return list;
        }

        public void setList(List<CountryDetailEntity> list) {
            this.list = list;
        }
    }
}
