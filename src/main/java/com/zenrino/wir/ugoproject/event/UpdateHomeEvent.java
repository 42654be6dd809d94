package com.zenrino.wir.ugoproject.event;

/**
 * 描述：刷新首页事件
 */
public class UpdateHomeEvent {
}
