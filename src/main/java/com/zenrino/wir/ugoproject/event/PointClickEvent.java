/*
 * Wraps one CloudItemInfo fixed at construction; the field is private with no setter, so the event
 * cannot be repointed after it is created.
 */
package com.zenrino.wir.ugoproject.event;

import com.zenrino.wir.ugoproject.data.CloudItemInfo;

/**
 * 描述：点击点触发事件
 */
public class PointClickEvent {

    private CloudItemInfo mCloudItemInfo;

    public PointClickEvent(CloudItemInfo cloudItemInfo) {
        this.mCloudItemInfo = cloudItemInfo;
    }

    public CloudItemInfo getCloudItemInfo() {
        return mCloudItemInfo;
    }
}
