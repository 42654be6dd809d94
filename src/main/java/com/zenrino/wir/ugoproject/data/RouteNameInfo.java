/*
 * Wraps a single route name string, set through the constructor or the setter.
 */
package com.zenrino.wir.ugoproject.data;

public class RouteNameInfo {
    String routeName;

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public RouteNameInfo(String routeName) {
        this.routeName = routeName;
    }

    public RouteNameInfo() {

    }

    public String getRouteName() {
        return routeName;
    }

}
