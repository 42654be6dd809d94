/*
 * Shows a static screen titled 正当季 with layout act_you_go. It makes no requests, so initD and both
 * HTTP callbacks are empty.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;

public class YouGoAct extends WhiteToolAct {

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("正当季");
    }

    @Override
    protected void initD() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_you_go;
    }

    @Override
    protected void httpSuccess(int httpTag, JSONObject jsonObject) {

    }

    @Override
    protected void httpFail(int httpTag, JSONObject jsonObject) {

    }
}
