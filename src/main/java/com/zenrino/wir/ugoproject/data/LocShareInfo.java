/*
 * Holds one user's shared location entry: id, head icon, coordinates, nickname, phone, type and
 * two Boolean flags. All nine fields are reference types, so an instance from the empty
 * constructor returns null from every getter until the matching setter runs.
 */
package com.zenrino.wir.ugoproject.data;

public class LocShareInfo {

    Integer uId;
    String headico;
    /**
     * The constructor takes lng third and lat seventh, not side by side, so callers passing
     * coordinates must follow that order.
     */
    Double lng;
    String nickname;
    String tel;
    Integer type;
    Double lat;
    Boolean isGuide;
    Boolean isHelp;

    public void setHeadico(String headico) {
        this.headico = headico;
    }

    /**
     * The parameter is named guide, without the is prefix, and assigns isGuide directly; setIsHelp
     * follows the same pattern.
     */
    public void setIsGuide(Boolean guide) {
        isGuide = guide;
    }

    public void setIsHelp(Boolean help) {
        isHelp = help;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUId(Integer uId) {
        this.uId = uId;
    }

    public LocShareInfo(Integer uId,String headico,Double lng,String nickname,String tel,Integer type,Double lat,Boolean isGuide,Boolean isHelp){
        this.uId = uId;
        this.headico = headico;
        this.lng = lng;
        this.nickname = nickname;
        this.tel = tel;
        this.type = type;
        this.lat = lat;
        this.isGuide = isGuide;
        this.isHelp = isHelp;
    }

    public LocShareInfo() {
    }


    public Integer getUId() {
        return uId;
    }

    public String getHeadico() {
        return headico;
    }

    public Double getLng() {
        return lng;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTel() {
        return tel;
    }

    public Integer getType() {
        return type;
    }

    public Double getLat() {
        return lat;
    }

    public Boolean getIsGuide() {
        return isGuide;
    }

    public Boolean getIsHelp() {
        return isHelp;
    }



}
