/*
 * Holds one route entry: a label string, a speed flag, an integer id and a double distance, set
 * through the constructor or setters.
 */
package com.zenrino.wir.ugoproject.data;

public class RouteInfo {
    String labels;
    boolean isSpeed;
    /**
     * The field starts with a capital letter, so the setter and constructor assign it without
     * this. because the parameter name differs in case.
     */
    int RouteId;
    double far;

    public void setFar(double far) {
        this.far = far;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setRouteId(int routeId) {
        RouteId = routeId;
    }

    public void setSpeed(boolean speed) {
        isSpeed = speed;
    }

    public RouteInfo(String labels, boolean isSpeed, int routeId, double far) {
        this.labels = labels;
        this.isSpeed = isSpeed;
        RouteId = routeId;
        this.far = far;
    }

    public RouteInfo() {

    }

    public String getLabels() {
        return labels;
    }

    /**
     * The boolean getter is named isSpeed, while the matching setter is setSpeed.
     */
    public boolean isSpeed() {
        return isSpeed;
    }

    public int getRouteId() {
        return RouteId;
    }

    public double getFar() {
        return far;
    }

}
