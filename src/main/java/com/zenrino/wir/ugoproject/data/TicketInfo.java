package com.zenrino.wir.ugoproject.data;

import java.io.Serializable;

/**
 * Data holder for one ticket, with a getter and setter per field; implements Serializable so an
 * instance can be passed whole, and every field type here is a String or primitive so
 * serialization needs nothing more.
 */
public class TicketInfo implements Serializable {
    /**
     * title : string
     * ticketId : 0
     * agId : 0
     * scenicName : string
     * areaId : 0
     * address : string
     * cover : string
     * currentPrice : 0
     * regularPrice : 0
     * details : string
     * travelagencyname : string
     */

    String title;
    /**
     * Numeric ids and prices are primitive ints, so a field absent when the object is filled stays
     * 0 rather than null; 0 cannot be told apart from a real zero.
     */
    int ticketId;
    int agId;
    String scenicName;

    int areaId;

    String address;
    String cover;
    /**
     * Prices are whole ints; any fractional part cannot be held here, and nothing checks that
     * currentPrice is at most regularPrice.
     */
    int currentPrice;
    int regularPrice;
    String details;
    /**
     * createData and modifyData are not listed in the field summary above, but are set by the full
     * constructor and have their own accessors.
     */
    String createData;
    String modifyData;
    /**
     * The lower-case name matches the setter and getter names; renaming it changes the accessor
     * names that callers use.
     */
    String travelagencyname;


    /**
     * @param address String
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @param agId int
     */
    public void setAgId(int agId) {
        this.agId = agId;
    }

    /**
     * @param areaId int
     */
    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    /**
     * @param cover String
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * @param createData String
     */
    public void setCreateData(String createData) {
        this.createData = createData;
    }

    /**
     * @param currentPrice int
     */
    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * @param details String
     */
    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * @param modifyData String
     */
    public void setModifyData(String modifyData) {
        this.modifyData = modifyData;
    }

    /**
     * @param regularPrice int
     */
    public void setRegularPrice(int regularPrice) {
        this.regularPrice = regularPrice;
    }

    /**
     * @param scenicName String
     */
    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    /**
     * @param ticketId int
     */
    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * @param title String
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param travelagencyname String
     */
    public void setTravelagencyname(String travelagencyname) {
        this.travelagencyname = travelagencyname;
    }

    /**
     * @param address        String
     * @param agId           int
     * @param areaId         int
     * @param cover          String
     * @param createData     String
     * @param currentPrice   int
     * @param details        String
     * @param modifyData     String
     * @param regularPrice   int
     * @param scenicName     String
     * @param ticketId       int
     * @param title          String
     * @param travelagencyname String
     */
    public TicketInfo(String title, int ticketId, int agId, String scenicName, int areaId, String address, String cover, int currentPrice, int regularPrice, String details, String createData, String modifyData, String travelagencyname) {
        // The full constructor takes every field in declaration order; each argument is stored as
        // given, with no checks or defaults.
        this.title = title;
        this.ticketId = ticketId;
        this.agId = agId;
        this.scenicName = scenicName;
        this.areaId = areaId;
        this.address = address;
        this.cover = cover;
        this.currentPrice = currentPrice;
        this.regularPrice = regularPrice;
        this.details = details;
        this.createData = createData;
        this.modifyData = modifyData;
        this.travelagencyname = travelagencyname;
    }

    /**
     * The no-argument constructor leaves Strings null and ints 0, for filling through setters.
     */
    public TicketInfo() {
    }

    /**
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return int
     */
    public int getTicketId() {
        return ticketId;
    }

    /**
     * @return int
     */
    public int getAgId() {
        return agId;
    }

    /**
     * @return String
     */
    public String getScenicName() {
        return scenicName;
    }

    /**
     * @return int
     */
    public int getAreaId() {
        return areaId;
    }

    /**
     * @return String
     */
    public String getAddress() {
        return address;
    }

    /**
     * @return String
     */
    public String getCover() {
        return cover;
    }

    /**
     * @return int
     */
    public int getCurrentPrice() {
        return currentPrice;
    }

    /**
     * @return int
     */
    public int getRegularPrice() {
        return regularPrice;
    }

    /**
     * @return String
     */
    public String getDetails() {
        return details;
    }

    /**
     * @return String
     */
    public String getCreateData() {
        return createData;
    }

    /**
     * @return String
     */
    public String getModifyData() {
        return modifyData;
    }

    /**
     * @return String
     */
    public String getTravelagencyname() {
        return travelagencyname;
    }
}
