/*
 * Stores an int id, a latitude and longitude as primitive doubles, and a date string for one
 * record, filled by the constructor or setters and returned as-is by getters.
 */
package com.zenrino.wir.ugoproject.data;

public class GatherInfo {

    int gatherId;
    /**
     * Primitive, so a record built with the empty constructor reports 0.0 for both coordinates
     * rather than null.
     */
    double lat;
    double lng;
    String gatherDate;

    public void setGatherDate(String gatherDate) {
        this.gatherDate = gatherDate;
    }

    public void setGatherId(int gatherId) {
        this.gatherId = gatherId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public  GatherInfo(int gatherId,double lat,double lng,String gatherDate){
        this.gatherId = gatherId;
        this.lat = lat;
        this.lng = lng;
        this.gatherDate = gatherDate;
    }

    public GatherInfo() {
    }


    public int getGatherId() {
        return gatherId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getGatherDate() {
        return gatherDate;
    }



}
