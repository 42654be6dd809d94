/*
 * Mutable holder for a place's name, detailed address, city and coordinates, filled through
 * setters and read through getters. The no-argument constructor leaves the strings null and both
 * coordinates at 0.0.
 */
package com.zenrino.wir.ugoproject.data;

import java.io.Serializable;

/**
 * 地址搜索结果（/search/getSearchList.do 的 data.searsh 项），也用于手动选择的地址。
 * Serializable, so it travels in an Intent under the "Message" extra.
 */
public class AddressInfo implements Serializable {

    /**
     * 地点名称
     */
    private String title;
    /**
     * 详细地址
     */
    private String address;
    /**
     * 所在城市
     */
    private String city;
    /**
     * Primitive doubles, so an unset position reads as 0.0, and the getters alone cannot tell it
     * apart from a real zero coordinate.
     */
    private double lat;
    private double lng;

    public AddressInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
