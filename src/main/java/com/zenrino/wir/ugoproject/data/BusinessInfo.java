/*
 * Mutable bean for a shop's id, name, type, tag, phone, introduction, address, head image and
 * ID-card photo, read and written only through plain getters and setters. It does no validation,
 * so any field may be null.
 */
package com.zenrino.wir.ugoproject.data;

/**
 * 商户信息：登录返回的 user.business，申请商户时填写后提交到 /destination/addDestination.do。
 * did is boxed, so it stays null until the shop exists.
 */
public class BusinessInfo {

    /**
     * 店铺id（服务端字段 dId）
     */
    private Long did;
    /**
     * 店铺名称
     */
    private String title;
    /**
     * 店铺类型
     */
    private String type;
    /**
     * 店铺标签
     */
    private String tag;
    /**
     * 联系电话
     */
    private String tel;
    /**
     * 店铺介绍
     */
    private String introduce;
    /**
     * 店铺地址
     */
    private String address;
    /**
     * 店铺头像
     */
    private String headIco;
    /**
     * 身份证照片
     */
    private String identityCard;

    /**
     * Leaves all nine fields null, including did.
     */
    public BusinessInfo() {
    }

    /**
     * Returns the boxed Long as it is, so unboxing it into a long before the shop exists throws a
     * NullPointerException.
     */
    public Long getDid() {
        return did;
    }

    public void setDid(Long did) {
        this.did = did;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }
}
