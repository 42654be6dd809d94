/*
 * Holds one id string from the constructor or setId, null after the no-arg constructor.
 */
package com.zenrino.wir.ugoproject.event;

public class UpdateTeamEvent {

    String id;

    public void setId(String id) {
        this.id = id;
    }

    public UpdateTeamEvent(String id) {
        this.id = id;
    }

    public UpdateTeamEvent() {

    }

    public String getId() {
        return id;
    }
}
