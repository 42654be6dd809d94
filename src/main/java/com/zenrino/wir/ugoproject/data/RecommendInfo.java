/*
 * Holds one home-page recommendation item, built either through the ten-argument constructor or
 * through setters after the no-argument constructor, and read back through plain getters. Text
 * fields start as null, while the id and the two counters are primitive ints and start at 0. The
 * image list is stored by reference, so a later change to that list by the caller also shows
 * through this object.
 */
package com.zenrino.wir.ugoproject.data;

import java.util.List;

/**
 * 首页推荐子项
 */
public class RecommendInfo {
    String title;//景点名称
    String subtitle;//景点副标题
    /**
     * Unlike the scenery detail record, which holds one image string, this item holds a list of
     * image addresses.
     */
    List<String> imgurl;//景点图片地址
    String introduce;//景点介绍
    /**
     * The id is an int here, while the scenery detail record keeps its id as a String, so moving
     * between the two needs a conversion.
     */
    int sid;//景点id
    /**
     * The price is kept as text, so any numeric comparison or sorting needs a parse first.
     */
    String priceMin;//价格
    String address;//景点地址
    String grade ;//景点评级
    int camount;//景点浏览量
    int zanamount;//赞数量

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCamount(int camount) {
        this.camount = camount;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * The list is assigned directly without a copy, so the caller and this object share the same
     * list.
     */
    public void setImgurl(List<String> imgurl) {
        this.imgurl = imgurl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZanamount(int zanamount) {
        this.zanamount = zanamount;
    }

    public RecommendInfo(String title, String subtitle, List<String> imgurl, String introduce, int sid, String priceMin, String address, String grade, int camount, int zanamount) {
        this.title = title;
        this.subtitle = subtitle;
        this.imgurl = imgurl;
        this.introduce = introduce;
        this.sid = sid;
        this.priceMin = priceMin;
        this.address = address;
        this.grade = grade;
        this.camount = camount;
        this.zanamount = zanamount;
    }

    public RecommendInfo() {
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getImgurl() {
        return imgurl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getSid() {
        return sid;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public String getAddress() {
        return address;
    }

    public String getGrade() {
        return grade;
    }

    public int getCamount() {
        return camount;
    }

    public int getZanamount() {
        return zanamount;
    }
}
