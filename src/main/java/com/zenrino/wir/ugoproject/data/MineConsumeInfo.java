/*
 * Holds one consumption record with ids, type codes, price, payment details, remark and date. It
 * implements Serializable, and every field is a boxed number or a String, so the whole object can
 * go through Java object serialization. Fields are set by the eleven-argument constructor or one
 * at a time by setters.
 */
package com.zenrino.wir.ugoproject.data;

import java.io.Serializable;

public class MineConsumeInfo implements Serializable {

    /**
     * All numbers are boxed, so each getter can return null when its field was never set, and
     * unboxing such a result into a primitive throws NullPointerException.
     */
    Long id;
    Long userId;
    Integer type;
    Integer businessType;
    Long orderId;
    Double price;
    Integer payType;
    String payAccount;
    String payNo;
    String remark;
    String createDate;

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Argument order matches the field declarations one for one; neighbours that share a type,
     * such as id and userId as Long or payAccount, payNo and remark as String, still compile if
     * swapped.
     */
    public MineConsumeInfo(Long id,Long userId,Integer type,Integer businessType,Long orderId,Double price,Integer payType,String payAccount,String payNo,String remark,String createDate){
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.businessType = businessType;
        this.orderId = orderId;
        this.price = price;
        this.payType = payType;
        this.payAccount = payAccount;
        this.payNo = payNo;
        this.remark = remark;
        this.createDate = createDate;
    }

    public MineConsumeInfo() {
    }


    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getType() {
        return type;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public Long getOrderId() {
        return orderId;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getPayType() {
        return payType;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public String getPayNo() {
        return payNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateDate() {
        return createDate;
    }



}
