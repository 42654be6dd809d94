/*
 * Holds one comment entry as three strings with no validation; a list of these is carried by the
 * scenery detail record.
 */
package com.zenrino.wir.ugoproject.data;

/**
 * 评论实例
 */
public class ReamkInfo {
    String title;//评论用户名
    String img;//评论图片
    String referral;//评论内容

    public void setImg(String img) {
        this.img = img;
    }

    public void setReferral(String referral) {
        this.referral = referral;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * All three arguments are stored as given, and null is accepted.
     */
    public ReamkInfo(String title, String img, String referral) {
        this.title = title;
        this.img = img;
        this.referral = referral;
    }

    public ReamkInfo() {

    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getReferral() {
        return referral;
    }


}
