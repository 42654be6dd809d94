// Stand-in for the UMeng share SDK's com.umeng.socialize.UMShareConfig: share options (edit page, Weibo
// sign-in type).
package com.umeng.socialize;

public class UMShareConfig {
    private boolean openShareEditActivity = true;
    private int sinaAuthType;

    public void isOpenShareEditActivity(boolean open) {
        this.openShareEditActivity = open;
    }

    public boolean isOpenShareEditActivity() {
        return openShareEditActivity;
    }

    public void setSinaAuthType(int type) {
        this.sinaAuthType = type;
    }

    public int getSinaAuthType() {
        return sinaAuthType;
    }
}
