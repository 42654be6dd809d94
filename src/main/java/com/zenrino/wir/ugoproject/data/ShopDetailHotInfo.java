/*
 * Holds the data for one seller detail page: flags for like and favourite, address, counts,
 * coordinates, city, two ids, a product list, a list of rating entries and descriptive text. It is
 * filled either through the twenty-argument constructor or through setters after the no-argument
 * constructor, and it is read through getters that return each stored value unchanged. Every field
 * is a boxed type or a reference type, so any value not supplied stays null.
 */
package com.zenrino.wir.ugoproject.data;

import java.util.List;

/**
 * 商家详情实例
 */
public class ShopDetailHotInfo {
    /**
     * Both flags are boxed Booleans, so a missing value reads as null, not false.
     */
    Boolean iszan;//	bool	是否赞过
    Boolean iscollections;//	bool	是否已经收藏
    String address;//	string	注册地址
    Integer transactionNumber;//	int	成交数量
    Integer zanAmount;//	int	赞数量
    /**
     * The coordinates are boxed Doubles here, while the scenery detail record keeps them as
     * strings.
     */
    Double lng;//	double	地址经度
    Double lat;//	double	地址纬度
    String city;//	string	所在城市
    /**
     * The accessors for uId, cAmount and dId are named getUId, getCAmount and getDId, with the
     * second letter capitalised.
     */
    Long uId;//	long	用户id
    /**
     * The product entries are GoodsInfo objects, stored by reference.
     */
    List<GoodsInfo> product;//	struct array	商品信息
    /**
     * Each rating entry is a ShopDetailRateInfo, which is Parcelable on its own, though this
     * holder is not.
     */
    List<ShopDetailRateInfo> comment;//	struct array	商家评论信息
    String title;//	string	商家名称
    String type;//	string	商家类型
    String tag;//	string	商家标签
    String headIco;//	string	商家头像
    Integer cAmount;//	int	商家喜欢数
    /**
     * The per-person spend is an Integer, so fractional amounts cannot be held here, unlike the
     * Double amount in the payment record.
     */
    Integer price;//	int	人均消费
    String tel;//	string	电话
    Long dId;//	long	商家id
    /**
     * This is the only field without a trailing description; it has a setter and getter like the
     * others.
     */
    String introduce;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCAmount(Integer cAmount) {
        this.cAmount = cAmount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComment(List<ShopDetailRateInfo> comment) {
        this.comment = comment;
    }

    public void setDId(Long dId) {
        this.dId = dId;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIscollections(Boolean iscollections) {
        this.iscollections = iscollections;
    }

    public void setIszan(Boolean iszan) {
        this.iszan = iszan;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setProduct(List<GoodsInfo> product) {
        this.product = product;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransactionNumber(Integer transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUId(Long uId) {
        this.uId = uId;
    }

    public void setZanAmount(Integer zanAmount) {
        this.zanAmount = zanAmount;
    }

    public ShopDetailHotInfo() {

    }

    /**
     * The parameters run in field order, with lng before lat; because both are Double, a swapped
     * pair compiles and silently transposes the position.
     */
    public ShopDetailHotInfo(Boolean iszan, Boolean iscollections, String address, Integer transactionNumber, Integer zanAmount, Double lng, Double lat, String city, Long uId, List<GoodsInfo> product, List<ShopDetailRateInfo> comment, String title, String type, String tag, String headIco, Integer cAmount, Integer price, String tel, Long dId, String introduce) {
        this.iszan = iszan;
        this.iscollections = iscollections;
        this.address = address;
        this.transactionNumber = transactionNumber;
        this.zanAmount = zanAmount;
        this.lng = lng;
        this.lat = lat;
        this.city = city;
        this.uId = uId;
        this.product = product;
        this.comment = comment;
        this.title = title;
        this.type = type;
        this.tag = tag;
        this.headIco = headIco;
        this.cAmount = cAmount;
        this.price = price;
        this.tel = tel;
        this.dId = dId;
        this.introduce = introduce;
    }

    public Boolean getIszan() {
        return iszan;
    }

    public Boolean getIscollections() {
        return iscollections;
    }

    public String getAddress() {
        return address;
    }

    public Integer getTransactionNumber() {
        return transactionNumber;
    }

    public Integer getZanAmount() {
        return zanAmount;
    }

    public Double getLng() {
        return lng;
    }

    public Double getLat() {
        return lat;
    }

    public String getCity() {
        return city;
    }

    public Long getUId() {
        return uId;
    }

    /**
     * The list is returned as the stored reference, so changes made to it by the caller alter this
     * object too.
     */
    public List<GoodsInfo> getProduct() {
        return product;
    }

    public List<ShopDetailRateInfo> getComment() {
        return comment;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getHeadIco() {
        return headIco;
    }

    public Integer getCAmount() {
        return cAmount;
    }

    public Integer getPrice() {
        return price;
    }

    public String getTel() {
        return tel;
    }

    public Long getDId() {
        return dId;
    }

    public String getIntroduce() {
        return introduce;
    }
}
