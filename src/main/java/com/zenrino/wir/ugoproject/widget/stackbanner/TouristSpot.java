/*
 * Plain data holder for one stacked card, filled by the constructor without checks; the fields are
 * public and can be changed later.
 */
package com.zenrino.wir.ugoproject.widget.stackbanner;

/**
 * 首页卡片堆叠中的一张卡片：名称、城市、图片地址和本地图片。
 */
public class TouristSpot {

    public String name;
    public String city;
    public String url;
    /**
     * 本地图片资源，卡片显示用
     */
    public int imageRes;

    public TouristSpot(String name, String city, String url, int imageRes) {
        this.name = name;
        this.city = city;
        this.url = url;
        this.imageRes = imageRes;
    }
}
