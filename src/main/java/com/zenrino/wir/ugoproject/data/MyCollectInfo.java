/*
 * Holds one collected item for display: price, image URL, address, introduction, grade, two
 * Integer counts, tag, title, type and a Long id. Values are supplied through the eleven-argument
 * constructor or setters and read back unchanged.
 */
package com.zenrino.wir.ugoproject.data;

public class MyCollectInfo {

    /**
     * Price is stored as a String, so it keeps whatever text was set and needs parsing before any
     * arithmetic.
     */
    String price;
    String imgurl;
    String address;
    String introduce;
    String grade;
    /**
     * Boxed Integer counts, so getCamount and getZanamount return null when unset, and unboxing
     * them into int throws NullPointerException.
     */
    Integer camount;
    Integer zanamount;
    String tag;
    String title;
    /**
     * A String here, unlike the Integer type fields in other classes of this package.
     */
    String type;
    Long id;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCamount(Integer camount) {
        this.camount = camount;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZanamount(Integer zanamount) {
        this.zanamount = zanamount;
    }

    /**
     * Eight of the eleven parameters are String, so a call that swaps two of them still compiles;
     * order follows the field declarations.
     */
    public MyCollectInfo(String price,String imgurl,String address,String introduce,String grade,Integer camount,Integer zanamount,String tag,String title,String type,Long id){
        this.price = price;
        this.imgurl = imgurl;
        this.address = address;
        this.introduce = introduce;
        this.grade = grade;
        this.camount = camount;
        this.zanamount = zanamount;
        this.tag = tag;
        this.title = title;
        this.type = type;
        this.id = id;
    }

    public MyCollectInfo() {
    }


    public String getPrice() {
        return price;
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

    public Integer getCamount() {
        return camount;
    }

    public Integer getZanamount() {
        return zanamount;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Long getId() {
        return id;
    }



}
