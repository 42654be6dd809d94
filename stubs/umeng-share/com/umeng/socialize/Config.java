// Stand-in for the UMeng share SDK's com.umeng.socialize.Config: process-wide share switches.
package com.umeng.socialize;

public class Config {
    public static boolean isJumptoAppStore = false;
    public static boolean DEBUG = false;
}
