/*
 * Holds one product entry shown for a followed store: an image, an id, a comment, a title, an
 * integer star count and a creation time string.
 */
package com.zenrino.wir.ugoproject.data;

/**
 * 关注店铺商品展示项
 */

public class ShopGoodsInfo {
    String img;
    /**
     * The id is a boxed Long and may be null, while the star count is a primitive int that starts
     * at 0.
     */
    Long drid;
    String comment;
    String title;
    int starts;
    /**
     * The time is kept as text and is never parsed here.
     */
    String createDate;


    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDrid(Long drid) {
        this.drid = drid;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setStarts(int starts) {
        this.starts = starts;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The parameters follow the field order; comment and title are both Strings, so swapping them
     * compiles without error.
     */
    public ShopGoodsInfo(String img, Long drid, String comment, String title, int starts, String createDate) {
        this.img = img;
        this.drid = drid;
        this.comment = comment;
        this.title = title;
        this.starts = starts;
        this.createDate = createDate;
    }

    public ShopGoodsInfo() {

    }

    public String getImg() {
        return img;
    }

    public Long getDrid() {
        return drid;
    }

    public String getComment() {
        return comment;
    }

    public String getTitle() {
        return title;
    }

    public int getStarts() {
        return starts;
    }

    public String getCreateDate() {
        return createDate;
    }

}
