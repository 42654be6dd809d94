/*
 * Holds one page of a paged list result: total page count, total record count, the list of
 * NearlyInfo entries on this page, an updated flag and a timestamp string. The values are stored
 * as given, with no check that the list size, the totals and the page count agree. The no-argument
 * constructor leaves both totals at 0, the flag false and the list and timestamp null, so callers
 * must handle a null list.
 */
package com.zenrino.wir.ugoproject.data;

import java.util.List;

public class SingleSellerInfo {
    int totalPage;
    List<NearlyInfo> destination;
    /**
     * The boolean accessors are setUpdated and isUpdated, not setIsUpdated.
     */
    boolean isUpdated;
    int totalRecord;
    /**
     * The timestamp is kept as text and is never parsed here.
     */
    String timestamp;

    /**
     * The list is stored by reference with no copy.
     */
    public void setDestination(List<NearlyInfo> destination) {
        this.destination = destination;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }

    public SingleSellerInfo(int totalPage, List<NearlyInfo> destination, boolean isUpdated, int totalRecord, String timestamp) {
        this.totalPage = totalPage;
        this.destination = destination;
        this.isUpdated = isUpdated;
        this.totalRecord = totalRecord;
        this.timestamp = timestamp;
    }

    public SingleSellerInfo() {
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<NearlyInfo> getDestination() {
        return destination;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
