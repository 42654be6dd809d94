/*
 * Carries one image string, set by the constructor or setImg and null when left unset.
 */
package com.zenrino.wir.ugoproject.event;

public class PhotoEvent {

    String img;

    public void setImg(String img) {
        this.img = img;
    }

    public PhotoEvent(String img) {
        this.img = img;
    }

    public PhotoEvent() {

    }

    public String getImg() {
        return img;
    }
}
