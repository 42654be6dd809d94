/*
 * Describes one person shown as an avatar on a map: an id, an image string, a map position, a
 * nickname, a phone string and three flags. It is filled through the eight-argument constructor or
 * through setters. The position uses the map library's LatLng type, so it can be handed straight
 * to that library.
 */
package com.zenrino.wir.ugoproject.data;

import com.amap.api.maps.model.LatLng;

public class ShareAvatarInfo {
    String id;
    String avatarImg;
    LatLng avatarLatLng;
    String nickName;
    /**
     * The three flags are boxed Booleans, so each starts as null after the no-argument constructor
     * and must be null-checked before use in an if condition, which would throw when unboxing
     * null.
     */
    Boolean isSel;
    String tel;
    Boolean isGuide;
    Boolean isHelp;


    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }

    public void setAvatarLatLng(LatLng avatarLatLng) {
        this.avatarLatLng = avatarLatLng;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsGuide(Boolean guide) {
        isGuide = guide;
    }

    public void setIsHelp(Boolean help) {
        isHelp = help;
    }

    public void setIsSel(Boolean sel) {
        isSel = sel;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * The parameters follow the field order, and isSel comes between nickName and tel.
     */
    public ShareAvatarInfo(String id, String avatarImg, LatLng avatarLatLng, String nickName, Boolean isSel, String tel, Boolean isGuide, Boolean isHelp) {
        this.id = id;
        this.avatarImg = avatarImg;
        this.avatarLatLng = avatarLatLng;
        this.nickName = nickName;
        this.isSel = isSel;
        this.tel = tel;
        this.isGuide = isGuide;
        this.isHelp = isHelp;
    }

    public ShareAvatarInfo() {

    }

    public String getId() {
        return id;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public LatLng getAvatarLatLng() {
        return avatarLatLng;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The getter returns the boxed Boolean as it is stored, so it may return null.
     */
    public Boolean getIsSel() {
        return isSel;
    }

    public String getTel() {
        return tel;
    }


    public Boolean getIsGuide() {
        return isGuide;
    }

    public Boolean getIsHelp() {
        return isHelp;
    }

}
