/*
 * Holds one id string, set by the constructor or setId and left null if neither is used.
 */
package com.zenrino.wir.ugoproject.event;

public class JoinGroupEvent {
    String id;

    public void setId(String id) {
        this.id = id;
    }

    public JoinGroupEvent(String id) {
        this.id = id;
    }

    public JoinGroupEvent() {

    }

    public String getId() {
        return id;
    }
}
