/*
 * Holds one id string from the constructor or setId; it stays null after the no-arg constructor.
 */
package com.zenrino.wir.ugoproject.event;

public class GetGroupEvent {

    String id;

    public void setId(String id) {
        this.id = id;
    }

    public GetGroupEvent(String id) {
        this.id = id;
    }

    public GetGroupEvent() {

    }

    public String getId() {
        return id;
    }
}
