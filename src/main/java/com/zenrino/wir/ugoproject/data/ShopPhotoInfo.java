/*
 * Wraps a single image string for a followed store's photo album, set through the constructor or
 * the setter.
 */
package com.zenrino.wir.ugoproject.data;

/**
 * 关注店铺相册展示项
 */

public class ShopPhotoInfo {
    String img;

    public void setImg(String img) {
        this.img = img;
    }

    public ShopPhotoInfo(String img) {
        this.img = img;
    }

    public ShopPhotoInfo() {

    }

    public String getImg() {
        return img;
    }


}
