/*
 * Holds a latitude, longitude and a location flag, set by the constructor or setters.
 */
package com.zenrino.wir.ugoproject.data;

public class LocInfo {

    /**
     * Public, so callers can write lat and lon directly as well as through setLat and setLon;
     * isLoc stays package-private.
     */
    public double lat;
    public double lon;
    boolean isLoc;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLoc(boolean loc) {
        isLoc = loc;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public  LocInfo(double lat,double lon,boolean isLoc){
        this.lat = lat;
        this.lon = lon;
        this.isLoc = isLoc;
    }

    public LocInfo() {
    }


    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public boolean isLoc() {
        return isLoc;
    }



}
