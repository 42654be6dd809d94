/*
 * Holds one account record as plain fields: two Double amounts, a creation date and trace number
 * as strings, a nickname and an int type. Values arrive either all at once through the
 * six-argument constructor or one by one through setters after the empty constructor, and each
 * getter returns its field unchanged.
 */
package com.zenrino.wir.ugoproject.data;

public class AccountDetailInfo {

    /**
     * Boxed Double, so it stays null until set, and unboxing a null result throws
     * NullPointerException.
     */
    Double balance;
    Double price;
    String createdate;
    String traceNo;
    String nickName;
    int type;

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Argument order differs from field order here: price comes before balance.
     */
    public  AccountDetailInfo(Double price,Double balance,String createdate,String traceNo,String nickName,int type){
        this.price = price;
        this.balance = balance;
        this.createdate = createdate;
        this.traceNo = traceNo;
        this.nickName = nickName;
        this.type = type;
    }

    public AccountDetailInfo() {
    }


    public Double getPrice() {
        return price;
    }

    public Double getBalance() {
        return balance;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getNickName() {
        return nickName;
    }

    public int getType() {
        return type;
    }


}
