package com.zenrino.wir.ugoproject.event;

/**
 * 描述：关闭评价信息
 */
public class CloseRateEvent {
}
