/*
 * Holds one nearby item: a like flag, comment and like counts, introduction, price, title, type, a
 * long id and a cover image. It is filled by the nine-argument constructor or setters, and getters
 * return each field unchanged.
 */
package com.zenrino.wir.ugoproject.data;

public class NearlyInfo {

    boolean iszan;
    int cAmount;
    int zanAmount;
    String introduce;
    /**
     * On an instance from the empty constructor, price, both counts and dId read as 0 and iszan as
     * false; only the four String fields read null.
     */
    double price;
    String title;
    String type;
    long dId;
    /**
     * The setter's parameter is coverimg in lower case, so it assigns this capitalised field
     * without this; the constructor's parameter shares the exact name and writes through this.
     */
    String Coverimg;

    public void setCAmount(int cAmount) {
        this.cAmount = cAmount;
    }

    public void setCoverimg(String coverimg) {
        Coverimg = coverimg;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIszan(boolean iszan) {
        this.iszan = iszan;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZanAmount(int zanAmount) {
        this.zanAmount = zanAmount;
    }

    public NearlyInfo(boolean iszan, int cAmount, int zanAmount,String introduce,double price,String title,String type,long dId,String Coverimg){
        this.iszan = iszan;
        this.cAmount = cAmount;
        this.zanAmount = zanAmount;
        this.introduce = introduce;
        this.price = price;
        this.title = title;
        this.type = type;
        this.dId = dId;
        this.Coverimg = Coverimg;
    }

    public NearlyInfo() {
    }


    public boolean isIszan() {
        return iszan;
    }

    public int getCAmount() {
        return cAmount;
    }

    public int getZanAmount() {
        return zanAmount;
    }

    public String getIntroduce() {
        return introduce;
    }

    public double getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getDId() {
        return dId;
    }

    public String getCoverimg() {
        return Coverimg;
    }



}
