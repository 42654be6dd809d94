package com.zenrino.wir.ugoproject.event;

/**
 * 描述：更新用户资料
 */
public class UpdataUserDataEvent {
}
