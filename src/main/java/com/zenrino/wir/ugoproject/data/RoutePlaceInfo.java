/*
 * Holds one place on a route: the route id, a description, a list of tag strings and one image
 * string.
 */
package com.zenrino.wir.ugoproject.data;

import java.util.ArrayList;

public class RoutePlaceInfo {
    int routeId;
    String describe;
    /**
     * The tags are typed as the concrete ArrayList, so callers must pass an ArrayList and not
     * another List type.
     */
    ArrayList<String> tag;
    String image;

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    /**
     * The list is stored by reference, so later changes to it by the caller show up here.
     */
    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }

    public RoutePlaceInfo(int routeId, String describe, ArrayList<String> tag, String image) {
        this.routeId = routeId;
        this.describe = describe;
        this.tag = tag;
        this.image = image;
    }

    public RoutePlaceInfo() {

    }

    public int getRouteId() {
        return routeId;
    }

    public String getDescribe() {
        return describe;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    public String getImage() {
        return image;
    }

}
