/*
 * Carries a banner's image URL, target id, page URL and type as four plain fields, filled by the
 * full constructor or by setters after the empty one, and read back unchanged through getters.
 */
package com.zenrino.wir.ugoproject.data;

public class BannerInfo {

    String imgUrl;
    String tarGetId;
    String pageUrl;
    /**
     * Boxed Integer, so getType returns null when never set.
     */
    Integer type;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setTarGetId(String tarGetId) {
        this.tarGetId = tarGetId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public  BannerInfo(String imgUrl,String tarGetId,String pageUrl,Integer type){
        this.imgUrl = imgUrl;
        this.tarGetId = tarGetId;
        this.pageUrl = pageUrl;
        this.type = type;
    }

    public BannerInfo() {
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public String getTarGetId() {
        return tarGetId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public Integer getType() {
        return type;
    }


}
