/*
 * Holds one payment-result record as ten nullable fields, filled either all at once through the
 * ten-argument constructor or one by one through setters after the no-argument constructor.
 * Nothing is validated or converted, so every getter returns exactly what was last stored,
 * including null. The fields have package access, so other classes in this package can read or
 * write them without going through the accessors.
 */
package com.zenrino.wir.ugoproject.data;

/**
 * 支付结果信息实例
 */

public class PayResultInfo {
    /**
     * Every field here is a boxed type, so a no-argument instance starts with all of them null,
     * and a caller that unboxes one must check for null first.
     */
    Long id;//	long	记录ID
    Long userId;//	long	用户ID
    Integer type;//	int	支付结果
    Integer businessType;//	int	业务类型
    Long orderId;//	long	交易订单ID
    /**
     * The amount is a Double, so it is carried as binary floating point rather than as exact
     * decimal cents.
     */
    Double price;//	double	交易金额
    String payAccount;//	string	交易账号
    String payNo;//	string	第三方交易ID
    String remark;//	string	备注
    /**
     * The time is kept as text and is never parsed, so its format is whatever the supplier sent.
     */
    String createDate;//	string	创建时间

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
     * The parameters run in the same order as the field declarations, so reordering the fields
     * without updating every caller would silently swap values of the same type, such as userId
     * and orderId.
     */
    public PayResultInfo(Long id, Long userId, Integer type, Integer businessType, Long orderId, Double price, String payAccount, String payNo, String remark, String createDate) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.businessType = businessType;
        this.orderId = orderId;
        this.price = price;
        this.payAccount = payAccount;
        this.payNo = payNo;
        this.remark = remark;
        this.createDate = createDate;
    }

    public PayResultInfo() {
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
