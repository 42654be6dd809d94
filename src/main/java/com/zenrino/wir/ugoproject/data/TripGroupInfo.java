package com.zenrino.wir.ugoproject.data;

import java.io.Serializable;

/**
 * Trip group record, Serializable so it can be passed whole. Every field, including dates and the
 * member count, is a plain String, so no format or range is enforced here.
 */
public class TripGroupInfo implements Serializable {

    /**
     * routeName的名字
     */
    String routeName;
    /**
     * 创建日期
     */
    String createDate;
    /**
     * 团队ID
     */
    String gmId;
    /**
     * 旅行社名称
     */
    String travelAgency;
    /**
     * 当前团队人数
     */
    String number;
    /**
     * 终点
     */
    String endpoint;
    /**
     * 起点
     */
    String startpoint;
    /**
     * 团队结束时间
     */
    String endDate;


    /**
     * @param createDate String
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * @param endDate String
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * @param endpoint String
     */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * @param gmId String
     */
    public void setGmId(String gmId) {
        this.gmId = gmId;
    }

    /**
     * @param number String
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * @param routeName String
     */
    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * @param startpoint String
     */
    public void setStartpoint(String startpoint) {
        this.startpoint = startpoint;
    }

    /**
     * @param travelAgency String
     */
    public void setTravelAgency(String travelAgency) {
        this.travelAgency = travelAgency;
    }

    /**
     * @param createDate   String
     * @param endDate      String
     * @param endpoint     String
     * @param gmId         String
     * @param number       String
     * @param routeName    String
     * @param startpoint   String
     * @param travelAgency String
     */
    public TripGroupInfo(String routeName, String createDate, String gmId, String travelAgency, String number, String endpoint, String startpoint, String endDate) {
        // Constructor arguments come in field order, not in the alphabetical order of the
        // parameter list above; endpoint comes before startpoint.
        this.routeName = routeName;
        this.createDate = createDate;
        this.gmId = gmId;
        this.travelAgency = travelAgency;
        this.number = number;
        this.endpoint = endpoint;
        this.startpoint = startpoint;
        this.endDate = endDate;
    }

    /**
     * Leaves every field null for filling through setters.
     */
    public TripGroupInfo() {
    }

    /**
     * @return String
     */
    public String getRouteName() {
        return routeName;
    }

    /**
     * @return String
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     * @return String
     */
    public String getGmId() {
        return gmId;
    }

    /**
     * @return String
     */
    public String getTravelAgency() {
        return travelAgency;
    }

    /**
     * @return String
     */
    public String getNumber() {
        return number;
    }

    /**
     * @return String
     */
    public String getEndpoint() {
        return endpoint;
    }

    /**
     * @return String
     */
    public String getStartpoint() {
        return startpoint;
    }

    /**
     * @return String
     */
    public String getEndDate() {
        return endDate;
    }
}
