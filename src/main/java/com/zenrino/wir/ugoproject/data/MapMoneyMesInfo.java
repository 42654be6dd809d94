/*
 * Stores a nickname, an amount and a creation date, all as strings, set through the constructor or
 * setters.
 */
package com.zenrino.wir.ugoproject.data;

public class MapMoneyMesInfo {

    String nickname;
    /**
     * A String rather than a number, so any arithmetic needs parsing first, and parsing fails on
     * null or non-numeric text.
     */
    String amount;
    String createDate;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public MapMoneyMesInfo(String nickname,String amount,String createDate){
        this.nickname = nickname;
        this.amount = amount;
        this.createDate = createDate;
    }

    public MapMoneyMesInfo() {
    }


    public String getNickname() {
        return nickname;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }




}
