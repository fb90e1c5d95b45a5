/*
 * Serializable response holder for a map keyword-suggestion lookup. It holds a status string, a
 * message and a list of suggestions, each with region names, an administrative code and
 * coordinates. There are only getters, so the fields are filled by deserialization.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 腾讯地图关键词提示接口的返回，不是我们自己服务器的格式，所以不继承 BaseModel。
 */
public class AddressListModel implements Serializable {

    /**
     * Kept as text, so success is checked by string comparison; a missing status stays null.
     */
    private String status; // "0" 成功
    private String message;
    /**
     * Stays null when the response has no data field; no empty default is set.
     */
    private ArrayList<AddressInfo> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AddressInfo> getData() {
        return data;
    }

    public static class AddressInfo implements Serializable {

        private String title;
        private String address;
        private String province;
        private String city;
        private String district;
        private String adcode; // 行政区划代码，当作城市编码使用
        private Location location;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAdcode() {
            return adcode;
        }

        public Location getLocation() {
            return location;
        }
    }

    public static class Location implements Serializable {

        /**
         * Primitive doubles, so a missing coordinate reads as 0 rather than null.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
