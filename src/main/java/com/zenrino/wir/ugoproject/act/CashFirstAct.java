/*
 * Lets the user choose a withdrawal channel and opens CashSecondAct with it: the cash_rl_wx row
 * passes type 2 and the cash_rl_ali row passes type 1. Both rows share one NoDoubleClickListener,
 * which switches on the clicked view id.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

public class CashFirstAct extends WhiteToolAct {


    @BindView(R.id.cash_rl_wx)
    RelativeLayout cashRlWx;
    @BindView(R.id.cash_rl_ali)
    RelativeLayout cashRlAli;
    /**
     * Through onNoDoubleClick one listener serves both rows. The type number it passes is what
     * CashSecondAct later sends as payType.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.cash_rl_wx:
                CashSecondAct.start(mActivity,2);
                    break;
                case R.id.cash_rl_ali:
                    CashSecondAct.start(mActivity,1);
                    break;

            }
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.act_cash_first;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("提现");
        cashRlWx.setOnClickListener(clickListener);
        cashRlAli.setOnClickListener(clickListener);

    }

    @Override
    protected void initD() {

    }



    @Override
    protected void httpSuccess(int tag, JSONObject data) {

    }

    @Override
    protected void httpFail(int tag, JSONObject string) {

    }
}
