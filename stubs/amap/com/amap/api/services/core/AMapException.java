// Stand-in for the AMap search SDK's com.amap.api.services.core.AMapException: the result codes searches
// answer with (1000 success, 1802 no such city/data, 1806 bad query).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1806;
    public static final int CODE_AMAP_SERVICE_NOT_AVAILBALE = 1802;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
