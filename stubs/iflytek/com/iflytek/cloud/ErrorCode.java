// Stand-in for the iFlytek speech SDK class com.iflytek.cloud.ErrorCode.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
