/*
 * Shows the user's account balance and links to the account detail and cash screens. initV
 * attaches one shared click listener to both entries and requests the balance. The tag 1 response
 * writes the balance into the text view and into the stored UserInfo, so screens that read
 * DataStorageUtils see the new value. Failed requests are ignored.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.UserInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;

public class WalletAct extends WhiteToolAct {
    @BindView(R.id.wallet_tv_account_detail)
    TextView walletTvAccountDetail;
    @BindView(R.id.wallet_rl_cash)
    RelativeLayout walletRlCash;
    @BindView(R.id.wallet_tv_account_no)
    TextView walletTvAccountNo;

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("我的钱包");
        walletTvAccountDetail.setOnClickListener(clickListener);
        walletRlCash.setOnClickListener(clickListener);
        getData();
    }

    @Override
    protected void initD() {

    }

    private void getData() {
        // Tag 1 is the only tag that httpSuccess handles.
        ActionHelper.request(1, 1, "/user/getaccountBalance.do", CONSTANT.isLoginHashMap(true), this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_wallet;
    }

    @Override
    protected void httpSuccess(int httpTag, JSONObject jsonObject) {
        if (httpTag==1){
            // The Double is shown through its toString, so a balance of 100 appears as "100.0".
            Double balance = jsonObject.getJSONObject("data").getDouble("balance");
            walletTvAccountNo.setText(balance+"");
            // Reads the stored user record, changes only its accountbalance and writes it back.
            UserInfo userInfo = DataStorageUtils.getUserInfo();
            userInfo.setAccountbalance(balance);
            DataStorageUtils.setUserInfo(userInfo);
        }

    }

    @Override
    protected void httpFail(int httpTag, JSONObject jsonObject) {

    }

    /**
     * Created as a field initialiser, so it already exists when initV attaches it. The switch
     * routes by view id and ignores any other id.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.wallet_tv_account_detail:
                    startAct(AccountDetailAct.class);
                    break;
                case R.id.wallet_rl_cash:
                    startAct(CashFirstAct.class);
                    break;
            }
        }
    };
}
