package com.zenrino.wir.ugoproject.data;

/**
 * One user rating or comment entry. All fields are wrapper or String types, so any of them may be
 * null when unset; this class does not implement Serializable.
 */
public class UserRatingInfo {
    /**
     * iszan : true
     * number : 0
     * cId : 0
     * headico : string
     * nickname : string
     * createdate : string
     * content : string
     * shareimg : string
     * serviceSocre : 0
     */


    Boolean iszan;
    Integer number;
    Long cId;
    String headico;
    String nickname;
    String createdate;
    String content;
    String shareimg;
    /**
     * The spelling serviceSocre is carried into setServiceSocre and getServiceSocre; correcting it
     * changes those accessor names.
     */
    Integer serviceSocre;


    /**
     * @param cId Long
     */
    public void setCId(Long cId) {
        // The setter name is setCId with a capital C, matching getCId.
        this.cId = cId;
    }

    /**
     * @param content String
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param createdate String
     */
    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    /**
     * @param headico String
     */
    public void setHeadico(String headico) {
        this.headico = headico;
    }

    /**
     * @param iszan Boolean
     */
    public void setIszan(Boolean iszan) {
        this.iszan = iszan;
    }

    /**
     * @param nickname String
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @param number Integer
     */
    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * @param serviceSocre Integer
     */
    public void setServiceSocre(Integer serviceSocre) {
        this.serviceSocre = serviceSocre;
    }

    /**
     * @param shareimg String
     */
    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    /**
     * @param cId          Long
     * @param content      String
     * @param createdate   String
     * @param headico      String
     * @param iszan        Boolean
     * @param nickname     String
     * @param number       Integer
     * @param serviceSocre Integer
     * @param shareimg     String
     */
    public UserRatingInfo(Boolean iszan, Integer number, Long cId, String headico, String nickname, String createdate, String content, String shareimg, Integer serviceSocre) {
        // Constructor order follows the field order above, not the alphabetical order of the
        // parameter list.
        this.iszan = iszan;
        this.number = number;
        this.cId = cId;
        this.headico = headico;
        this.nickname = nickname;
        this.createdate = createdate;
        this.content = content;
        this.shareimg = shareimg;
        this.serviceSocre = serviceSocre;
    }

    /**
     * Leaves every field null.
     */
    public UserRatingInfo() {
    }

    /**
     * @return Boolean
     */
    public Boolean getIszan() {
        return iszan;
    }

    /**
     * @return Integer
     */
    public Integer getNumber() {
        return number;
    }

    /**
     * @return Long
     */
    public Long getCId() {
        return cId;
    }

    /**
     * @return String
     */
    public String getHeadico() {
        return headico;
    }

    /**
     * @return String
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @return String
     */
    public String getCreatedate() {
        return createdate;
    }

    /**
     * @return String
     */
    public String getContent() {
        return content;
    }

    /**
     * @return String
     */
    public String getShareimg() {
        return shareimg;
    }

    /**
     * @return Integer
     */
    public Integer getServiceSocre() {
        return serviceSocre;
    }
}
