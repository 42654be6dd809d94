/*
 * Holds one comment entry: a merchant name, an int score and count, a like flag, a date, text, two
 * image strings and a Long id. Instances are filled by the nine-argument constructor or by setters
 * after the empty constructor, and getters return the stored values unchanged.
 */
package com.zenrino.wir.ugoproject.data;

public class CommentDetailInfo {

    String merchantname;
    int servicesocre;
    int number;
    boolean iszan;
    String createdate;
    String content;
    /**
     * setCoverimg reaches this capitalised field without this because its parameter is spelled
     * coverimg in lower case, while the constructor's parameter shares the field's exact name and
     * therefore needs this.
     */
    String Coverimg;
    String shareimg;
    /**
     * Boxed Long, the only reference-typed number here, so getCId can return null; the int and
     * boolean fields default to 0 and false instead.
     */
    Long cId;

    public void setCId(Long cId) {
        this.cId = cId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverimg(String coverimg) {
        Coverimg = coverimg;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setIszan(boolean iszan) {
        this.iszan = iszan;
    }

    public void setMerchantname(String merchantname) {
        this.merchantname = merchantname;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setServicesocre(int servicesocre) {
        this.servicesocre = servicesocre;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public CommentDetailInfo (String merchantname,int servicesocre,int number,boolean iszan,String createdate,String content,String Coverimg,String shareimg,Long cId){
        this.merchantname = merchantname;
        this.servicesocre = servicesocre;
        this.number = number;
        this.iszan = iszan;
        this.createdate = createdate;
        this.content = content;
        this.Coverimg = Coverimg;
        this.shareimg = shareimg;
        this.cId = cId;
    }

    public CommentDetailInfo() {
    }

    public String getMerchantname() {
        return merchantname;
    }

    public int getServicesocre() {
        return servicesocre;
    }

    public int getNumber() {
        return number;
    }

    public boolean isIszan() {
        return iszan;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getContent() {
        return content;
    }

    public String getCoverimg() {
        return Coverimg;
    }

    public String getShareimg() {
        return shareimg;
    }

    public Long getCId() {
        return cId;
    }



}
