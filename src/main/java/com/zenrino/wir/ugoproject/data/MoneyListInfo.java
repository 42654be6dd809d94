/*
 * Holds one money list entry: payment and business type codes, a remaining sum string, date,
 * price, nickname and three long ids. Values come from the nine-argument constructor or setters,
 * and getters return them unchanged.
 */
package com.zenrino.wir.ugoproject.data;

public class MoneyListInfo {

    int payType;
    /**
     * Kept as a String while price is a primitive double, so the two need converting to a common
     * type before they are compared or combined.
     */
    String remainingSum;
    String createDate;
    double price;
    int businessType;
    String nickname;
    /**
     * Primitive long, like id and orderId, so an id never set reads as 0 rather than null.
     */
    long userId;
    long id;
    long orderId;

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemainingSum(String remainingSum) {
        this.remainingSum = remainingSum;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Parameters follow the field declaration order, ending with userId, id and orderId; all three
     * are long, so a swap among them still compiles.
     */
    public  MoneyListInfo(int payType,String remainingSum,String createDate,double price,int businessType,String nickname,long userId,long id,long orderId){
        this.payType = payType;
        this.remainingSum = remainingSum;
        this.createDate = createDate;
        this.price = price;
        this.businessType = businessType;
        this.nickname = nickname;
        this.userId = userId;
        this.id = id;
        this.orderId = orderId;
    }

    public MoneyListInfo() {
    }


    public int getPayType() {
        return payType;
    }

    public String getRemainingSum() {
        return remainingSum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getPrice() {
        return price;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUserId() {
        return userId;
    }

    public long getId() {
        return id;
    }

    public long getOrderId() {
        return orderId;
    }



}
