/*
 * Response model that lists addresses: BaseResultEntity's fields plus a list of rows. Each row has
 * an int aid, name, mobile, province, city, area, detail and an int is_default. The row type
 * implements Serializable itself, so a single row can be serialized apart from the response.
 * PayInfoEntity reuses the same row type for its address list.
 */
package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.io.Serializable;
import java.util.List;

public class MyShippingAddressEntity extends BaseResultEntity {

    private List<MyShippingAddressData> data;

    public List<MyShippingAddressData> getData() {
        return data;
    }

    public void setData(List<MyShippingAddressData> data) {
        this.data = data;
    }

    /**
     * Every field is a String or an int, so Java serialization of a row needs no other class to be
     * Serializable.
     */
    public static class MyShippingAddressData implements Serializable {

        private int aid;
        private String name;
        private String mobile;
        private String province;
        private String city;
        private String area;
        private String detail;
        /**
         * An int, not a boolean. Nothing here checks how many rows in the list have it set.
         */
        private int is_default;

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
