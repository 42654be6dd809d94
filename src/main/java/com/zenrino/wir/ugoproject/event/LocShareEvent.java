/*
 * Wraps a list of LocShareInfo entries, stored as given rather than copied, so later changes to
 * that list show through getGroup; null after the no-arg constructor.
 */
package com.zenrino.wir.ugoproject.event;

import com.zenrino.wir.ugoproject.data.LocShareInfo;

import java.util.List;

public class LocShareEvent {

    List<LocShareInfo> group;

    public void setGroup(List<LocShareInfo> group) {
        this.group = group;
    }

    public LocShareEvent(List<LocShareInfo> group) {
        this.group = group;
    }

    public LocShareEvent() {

    }

    public List<LocShareInfo> getGroup() {
        return group;
    }
}
