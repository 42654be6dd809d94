package com.zenrino.wir.ugoproject.data;

/**
 * 代表旅行社的用户信息
 */

public class TravelAgencyInfo_ {

    /*
     * 代表旅行社的用户信息Id
     */
    String tid;
    /*
     * 团队名称
     */
    String travelagencyname;
    /*
     * 团队码
     */
    String code;
    /*
     * 团队头像
     */
    String headIcon;
    /*
     * 团队背景图片
     */
    String cover;
    /*
     * 团队地址
     */
    String address;


    /**
     * @param address String
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @param code String
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @param cover String
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * @param headIcon String
     */
    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    /**
     * @param tid String
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * @param travelagencyname String
     */
    public void setTravelagencyname(String travelagencyname) {
        this.travelagencyname = travelagencyname;
    }

    /**
     * @param address        String
     * @param code           String
     * @param cover          String
     * @param headIcon       String
     * @param tid            String
     * @param travelagencyname String
     */
    public TravelAgencyInfo_(String tid, String travelagencyname, String code, String headIcon, String cover, String address) {
        // Argument order is tid, name, code, headIcon, cover, address, which differs from the
        // alphabetical order of the parameter list above; callers must follow the signature.
        this.tid = tid;
        this.travelagencyname = travelagencyname;
        this.code = code;
        this.headIcon = headIcon;
        this.cover = cover;
        this.address = address;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public TravelAgencyInfo_() {
    }

    /**
     * @return String
     */
    public String getTid() {
        return tid;
    }

    /**
     * @return String
     */
    public String getTravelagencyname() {
        return travelagencyname;
    }

    /**
     * @return String
     */
    public String getCode() {
        return code;
    }

    /**
     * @return String
     */
    public String getHeadIcon() {
        return headIcon;
    }

    /**
     * @return String
     */
    public String getCover() {
        return cover;
    }

    /**
     * @return String
     */
    public String getAddress() {
        return address;
    }
}
