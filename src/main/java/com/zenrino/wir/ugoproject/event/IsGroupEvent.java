/*
 * Holds two boxed Boolean flags, isGroup and isLeader; the no-arg constructor leaves both null, so
 * unboxing getIsGroup() or getIsLeader() into a boolean then throws NullPointerException.
 */
package com.zenrino.wir.ugoproject.event;

public class IsGroupEvent {

    Boolean isGroup;
    Boolean isLeader;

    public void setIsGroup(Boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setIsLeader(Boolean isLeader) {
        this.isLeader = isLeader;
    }


    public IsGroupEvent(Boolean isGroup, Boolean isLeader) {
        this.isGroup = isGroup;
        this.isLeader = isLeader;
    }

    public IsGroupEvent() {

    }

    public Boolean getIsGroup() {
        return isGroup;
    }

    public Boolean getIsLeader() {
        return isLeader;
    }
}
