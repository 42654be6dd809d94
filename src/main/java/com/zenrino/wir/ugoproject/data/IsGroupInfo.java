/*
 * Carries group membership data: two Boolean flags, a Long number and a code string, set by the
 * constructor or setters.
 */
package com.zenrino.wir.ugoproject.data;

public class IsGroupInfo {

    /**
     * Boxed Boolean, so the getter can return null, and using that result directly as an if
     * condition unboxes it and throws NullPointerException; the same holds for isGroupManager.
     */
    Boolean isjionGroup;
    Long gmunber;
    String gCode;
    Boolean isGroupManager;

    public void setGCode(String gCode) {
        this.gCode = gCode;
    }

    public void setGmunber(Long gmunber) {
        this.gmunber = gmunber;
    }

    public void setIsGroupManager(Boolean isGroupManager) {
        this.isGroupManager = isGroupManager;
    }

    public void setIsjionGroup(Boolean isjionGroup) {
        this.isjionGroup = isjionGroup;
    }

    public IsGroupInfo(Boolean isjionGroup, Long gmunber, String gCode, Boolean isGroupManager){
        this.isjionGroup = isjionGroup;
        this.gmunber = gmunber;
        this.gCode = gCode;
        this.isGroupManager = isGroupManager;
    }

    public IsGroupInfo() {
    }


    public Boolean getIsjionGroup() {
        return isjionGroup;
    }

    public Long getGmunber() {
        return gmunber;
    }

    public String getGCode() {
        return gCode;
    }

    public Boolean getIsGroupManager() {
        return isGroupManager;
    }



}
