// Stand-in for the Baidu location SDK class com.baidu.location.LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    String coorType = "wgs84";
    int scanSpan = 0;
    boolean openGps = false;

    /**
     * @param coorType "bd09ll" (BD-09) or "wgs84"
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * @param scanSpan interval between fixes in ms; below 1000 the client locates once
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
