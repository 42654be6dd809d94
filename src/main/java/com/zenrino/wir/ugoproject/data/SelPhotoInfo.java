/*
 * Holds the path of one picture for a picture-picking widget; the field is public, so it can also
 * be read or written without the accessors.
 */
package com.zenrino.wir.ugoproject.data;

/**
 * 选择图片控件展示实例
 */
public class SelPhotoInfo {
    public String path;

    public void setPath(String path) {
        this.path = path;
    }

    public SelPhotoInfo(String path) {
        this.path = path;
    }

    public SelPhotoInfo() {
    }

    public String getPath() {
        return path;
    }
}
