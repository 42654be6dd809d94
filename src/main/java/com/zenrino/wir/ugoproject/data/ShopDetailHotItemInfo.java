/*
 * Holds one comment entry for a seller detail page as three strings: an image, the comment text
 * and a title.
 */
package com.zenrino.wir.ugoproject.data;

/**
 * 商家详情评论项
 */

public class ShopDetailHotItemInfo {
    /**
     * The field name starts with a capital letter, so its setter and the constructor assign it
     * without this.
     */
    String Img;
    String comment;
    String title;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ShopDetailHotItemInfo(String img, String comment, String title) {
        Img = img;
        this.comment = comment;
        this.title = title;
    }

    public ShopDetailHotItemInfo() {

    }

    public String getImg() {
        return Img;
    }

    public String getComment() {
        return comment;
    }

    public String getTitle() {
        return title;
    }


}
