// Stand-in for the Baidu location SDK class com.baidu.location.BDLocation: one position fix,
// taken from an android.location.Location and given in the coordinate type the client asked for.
package com.baidu.location;

public class BDLocation {
    /** 定位结果来自 GPS */
    public static final int TypeGpsLocation = 61;
    /** 定位结果来自缓存 */
    public static final int TypeCacheLocation = 65;
    /** 定位结果来自离线定位 */
    public static final int TypeOffLineLocation = 66;
    /** 网络定位失败时的离线定位结果 */
    public static final int TypeOffLineLocationNetworkFail = 68;
    /** 定位结果来自网络 */
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private float radius;
    private int locType;

    public BDLocation() {
    }

    BDLocation(double latitude, double longitude, float radius, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * @return accuracy radius in metres
     */
    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }
}
