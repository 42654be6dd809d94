/*
 * Bundles a list of MapMoneyMesInfo rewards, a GatherInfo and an isgather flag, set together by
 * the three-argument constructor or one by one through setters. The list and GatherInfo are kept
 * as given, not copied; after the no-arg constructor both are null and isgather is false.
 */
package com.zenrino.wir.ugoproject.event;

import com.zenrino.wir.ugoproject.data.GatherInfo;
import com.zenrino.wir.ugoproject.data.MapMoneyMesInfo;

import java.util.List;

public class RewardInfoEvent {

    List<MapMoneyMesInfo> reward;
    GatherInfo gather;
    boolean isgather;

    public void setGather(GatherInfo gather) {
        this.gather = gather;
    }

    public void setIsgather(boolean isgather) {
        this.isgather = isgather;
    }

    public void setReward(List<MapMoneyMesInfo> reward) {
        this.reward = reward;
    }

    public RewardInfoEvent(List<MapMoneyMesInfo> reward, GatherInfo gather, boolean isgather) {
        this.reward = reward;
        this.gather = gather;
        this.isgather = isgather;
    }

    public RewardInfoEvent() {

    }

    public List<MapMoneyMesInfo> getReward() {
        return reward;
    }

    public GatherInfo getGather() {
        return gather;
    }

    public boolean isIsgather() {
        return isgather;
    }
}
