/*
 * Represents one image entry with a path, name, long timestamp and selection flag, filled by the
 * constructor or setters.
 */
package com.zenrino.wir.ugoproject.data;

public class ImageItemInfo {

    String path;
    String name;
    /**
     * Primitive long, so an unset value is 0.
     */
    long dateTime;
    /**
     * setSel and isSel write and read this flag; the empty constructor leaves it false.
     */
    boolean isSel;

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public ImageItemInfo(String path, String name, long dateTime, boolean isSel){
        this.path = path;
        this.name = name;
        this.dateTime = dateTime;
        this.isSel = isSel;
    }

    public ImageItemInfo() {
    }


    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDateTime() {
        return dateTime;
    }

    public boolean isSel() {
        return isSel;
    }



}
