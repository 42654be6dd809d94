/*
 * Holds one followed store entry: title, type, a Long id and an address, set through the
 * constructor or setters.
 */
package com.zenrino.wir.ugoproject.data;

/**
 * 关注店铺展示项
 */

public class ShopInfo {
    String title;
    String type;
    /**
     * The id is a boxed Long, so it is null until set; its accessors are named getDId and setDId.
     */
    Long dId;
    String address;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDId(Long dId) {
        this.dId = dId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The three String parameters sit around the id, so only the id's position is checked by the
     * compiler.
     */
    public ShopInfo(String title, String type, Long dId, String address) {
        this.title = title;
        this.type = type;
        this.dId = dId;
        this.address = address;
    }

    public ShopInfo() {

    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Long getDId() {
        return dId;
    }

    public String getAddress() {
        return address;
    }


}
