/*
 * Carries one image string, given to the constructor or setImg, and left null when the no-arg
 * constructor is used.
 */
package com.zenrino.wir.ugoproject.event;

public class DelPhotoEvent {

    String img;

    public void setImg(String img) {
        this.img = img;
    }

    public DelPhotoEvent(String img) {
        this.img = img;
    }

    public DelPhotoEvent() {
    }

    public String getImg() {
        return img;
    }
}
