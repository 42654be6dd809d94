/*
 * Gathers the data for one scenery detail view into a single object: prices, text, image, rating,
 * coordinates, counters, a list of comment entries and a favourite flag. It is filled through the
 * thirteen-argument constructor or through setters, and it is read through getters that return the
 * stored values unchanged. Reference fields start as null, the two counters start at 0 and the
 * favourite flag starts at false.
 */
package com.zenrino.wir.ugoproject.data;

import java.util.List;

/**
 * 景点详情整合实例
 */
public class SceneryDetailInfo {
    String priceMin;//	景点最低门票价格
    String imgurl;//	景点图片链接
    String address;//	景点地址
    String introduce;//	景点介绍
    /**
     * The rating is kept as text, just as the minimum price is.
     */
    String grade;//		景点评分
    /**
     * The comment entries are held as a list of ReamkInfo, stored by reference with no copy.
     */
    List<ReamkInfo> reamk;//	热门评论
    int camount;//	景点浏览量
    int number;//	景点喜欢量
    String title;//	景点名称
    /**
     * The id is a String here, while the recommendation item uses an int.
     */
    String sid;//	景点ID
    /**
     * Latitude and longitude are strings here, so they must be parsed before use as map
     * coordinates, for example "30.5" becomes 30.5 through Double.parseDouble.
     */
    String lat;// 景点纬度
    String lon;//   景点经度
    boolean iscollections;//景点是否被用户收藏

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCamount(int camount) {
        this.camount = camount;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIscollections(boolean iscollections) {
        this.iscollections = iscollections;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public void setReamk(List<ReamkInfo> reamk) {
        this.reamk = reamk;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The parameters follow the field order, and lat comes before lon; several adjacent String
     * parameters share a type, so a wrong order compiles without error.
     */
    public SceneryDetailInfo(String priceMin, String imgurl, String address, String introduce, String grade, List<ReamkInfo> reamk, int camount, int number, String title, String sid, String lat, String lon, boolean iscollections) {
        this.priceMin = priceMin;
        this.imgurl = imgurl;
        this.address = address;
        this.introduce = introduce;
        this.grade = grade;
        this.reamk = reamk;
        this.camount = camount;
        this.number = number;
        this.title = title;
        this.sid = sid;
        this.lat = lat;
        this.lon = lon;
        this.iscollections = iscollections;
    }

    public SceneryDetailInfo() {

    }

    public String getPriceMin() {
        return priceMin;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getAddress() {
        return address;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getGrade() {
        return grade;
    }

    public List<ReamkInfo> getReamk() {
        return reamk;
    }

    public int getCamount() {
        return camount;
    }

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getSid() {
        return sid;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    /**
     * The getter name repeats the "is" prefix because the field itself is named iscollections.
     */
    public boolean isIscollections() {
        return iscollections;
    }
}
