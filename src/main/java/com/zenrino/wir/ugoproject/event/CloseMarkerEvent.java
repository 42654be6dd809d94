package com.zenrino.wir.ugoproject.event;

/**
 * 描述：关闭marker事件
 */
public class CloseMarkerEvent {
}
