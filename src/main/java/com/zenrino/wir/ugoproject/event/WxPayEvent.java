/*
 * Reports one success flag; being a primitive boolean, it reads false when built with the no-arg
 * constructor.
 */
package com.zenrino.wir.ugoproject.event;

public class WxPayEvent {
    boolean isSuccess;

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public WxPayEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public WxPayEvent() {

    }

    public boolean isSuccess() {
        return isSuccess;
    }

}
