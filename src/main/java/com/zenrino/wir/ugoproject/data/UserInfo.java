package com.zenrino.wir.ugoproject.data;

/**
 * User profile data. Numeric and boolean fields use wrapper types (Integer, Long, Double,
 * Boolean), so each may be null when unset; unboxing one into a primitive without a null check
 * throws NullPointerException.
 */
public class UserInfo {
    String birthdate;
    /**
     * token is held in plain memory with no protection of its own.
     */
    String token;
    String city;
    /**
     * 用户性别
     */
    String sex;
    /**
     * Values of usertype and status have no meaning defined in this class; any mapping lives with
     * their callers.
     */
    Integer usertype;
    Long userid;
    /**
     * business : {"bid":0,"business_name":"string","business_address":"string","business_img":"string","x":"string","y":"string"}
     */
    BusinessInfo business;
    String headico;
    /**
     * The balance is a Double, so amounts are binary floating point and may not add up exactly in
     * decimal.
     */
    Double accountbalance;
    /**
     * 判断是否是商户
     */
    Integer isBusiness;
    /**
     * 用户昵称
     */
    String nickname;
    /**
     * 用户手机
     */
    String tel;
    Integer status;
    String inviteCode;
    /**
     * A null isguide is neither true nor false; use Boolean.TRUE.equals(...) rather than unboxing
     * it.
     */
    Boolean isguide;
    /**
     * guide and business are nested objects and may be null when the user is not a guide or
     * merchant.
     */
    GuideInfo guide;

    /**
     * @param accountbalance Double
     */
    public void setAccountbalance(Double accountbalance) {
        this.accountbalance = accountbalance;
    }

    /**
     * @param birthdate String
     */
    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * @param business BusinessInfo
     */
    public void setBusiness(BusinessInfo business) {
        this.business = business;
    }

    /**
     * @param city String
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @param guide GuideInfo
     */
    public void setGuide(GuideInfo guide) {
        this.guide = guide;
    }

    /**
     * @param headico String
     */
    public void setHeadico(String headico) {
        this.headico = headico;
    }

    /**
     * @param inviteCode String
     */
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * @param isBusiness Integer
     */
    public void setIsBusiness(Integer isBusiness) {
        this.isBusiness = isBusiness;
    }

    /**
     * @param isguide Boolean
     */
    public void setIsguide(Boolean isguide) {
        this.isguide = isguide;
    }

    /**
     * @param nickname String
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @param sex String
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * @param status Integer
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @param tel String
     */
    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * @param token String
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @param userid Long
     */
    public void setUserid(Long userid) {
        this.userid = userid;
    }

    /**
     * @param usertype Integer
     */
    public void setUsertype(Integer usertype) {
        this.usertype = usertype;
    }

    /**
     * @param accountbalance Double
     * @param birthdate   String
     * @param business    BusinessInfo
     * @param city        String
     * @param guide       GuideInfo
     * @param headico     String
     * @param inviteCode  String
     * @param isBusiness    Integer
     * @param isguide     Boolean
     * @param nickname    String
     * @param sex         String
     * @param status      Integer
     * @param tel         String
     * @param token       String
     * @param userid      Long
     * @param usertype    Integer
     */
    public UserInfo(String birthdate, String token, String city, String sex, Integer usertype, Long userid, BusinessInfo business, String headico, Double accountbalance, Integer isBusiness, String nickname, String tel, Integer status, String inviteCode, Boolean isguide, GuideInfo guide) {
        // Stores each argument as given, in field order; none is checked, copied or defaulted.
        this.birthdate = birthdate;
        this.token = token;
        this.city = city;
        this.sex = sex;
        this.usertype = usertype;
        this.userid = userid;
        this.business = business;
        this.headico = headico;
        this.accountbalance = accountbalance;
        this.isBusiness = isBusiness;
        this.nickname = nickname;
        this.tel = tel;
        this.status = status;
        this.inviteCode = inviteCode;
        this.isguide = isguide;
        this.guide = guide;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public UserInfo() {
    }

    /**
     * @return String
     */
    public String getBirthdate() {
        return birthdate;
    }

    /**
     * @return String
     */
    public String getToken() {
        return token;
    }

    /**
     * @return String
     */
    public String getCity() {
        return city;
    }

    /**
     * @return String
     */
    public String getSex() {
        return sex;
    }

    /**
     * @return Integer
     */
    public Integer getUsertype() {
        return usertype;
    }

    /**
     * @return Long
     */
    public Long getUserid() {
        return userid;
    }

    /**
     * @return BusinessInfo
     */
    public BusinessInfo getBusiness() {
        return business;
    }

    /**
     * @return String
     */
    public String getHeadico() {
        return headico;
    }

    /**
     * @return Double
     */
    public Double getAccountbalance() {
        return accountbalance;
    }

    /**
     * @return Integer
     */
    public Integer getIsBusiness() {
        return isBusiness;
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
    public String getTel() {
        return tel;
    }

    /**
     * @return Integer
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @return String
     */
    public String getInviteCode() {
        return inviteCode;
    }

    /**
     * @return Boolean
     */
    public Boolean getIsguide() {
        return isguide;
    }

    /**
     * @return GuideInfo
     */
    public GuideInfo getGuide() {
        return guide;
    }
}
