/*
 * Asks for an invite code and checks it with the server. When the code is accepted, a second
 * request fetches a travel page URL. Request task 1 sends the code, and its success triggers task
 * 2, which sends the same text as "code". httpSuccess then opens WebAct if a URL came back, or
 * otherwise closes this screen and opens MainAct. The back key and the skip menu item also close
 * this screen and open MainAct, so the user can always leave without entering a code.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.PwdEditTextView;

import java.util.HashMap;

/**
 * 邀请码
 */

public class InviteCodeAct extends WhiteToolAct {
    @BindView(R.id.etPwd)
    PwdEditTextView etPwd;
    @BindView(R.id.btn_sure)
    TextView btnSure;

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("邀请码");

        // Taps call sure(), which starts the request chain.
        btnSure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                sure();
            }
        });
    }

    @Override
    protected void initD() {

    }

    private void sure() {
        HashMap<String, String> stringHashMap = CONSTANT.isLoginHashMap(true);
        stringHashMap.put("inviteCode", etPwd.getText().toString());
        ActionHelper.request(1, 1, "/user/getinviteCode.do", stringHashMap, this);
    }

    /**
     * Only called after task 1 succeeds, so the field still holds the code the server accepted.
     */
    private void getTravelUrl() {
        HashMap<String, String> stringHashMap = CONSTANT.isLoginHashMap(true);
        stringHashMap.put("code", etPwd.getText().toString());
        ActionHelper.request(1, 2, "/other/getTravelUrl.do", stringHashMap, this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_invite_code;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_jump, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_jump) {
            // Goes through the overridden onBackPressed, so skipping and going back both end on
            // MainAct.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void httpSuccess(int taskid, JSONObject json) {
        // Task ids 1 and 2 match the second argument passed to ActionHelper.request in sure and
        // getTravelUrl.
        if (taskid == 1) {
            ToastUtil.showToast("您已成功输入邀请码");
            getTravelUrl();
        } else if (taskid == 2) {
            String url = json.getJSONObject("data").getString("url");
            // A null or empty URL falls through to MainAct, so the user is never left on this
            // screen after success.
            if(url!=null&&!url.isEmpty()){
                WebAct.startForResult(mActivity, url,"悠狗旅游","来一场不一样的旅行","/upload/fenxiang.png");
            }else{
                AcitivityManager.getInstance().finishActivity(InviteCodeAct.class);
                startAct(MainAct.class);
            }
        }
    }

    /**
     * Left empty, so a rejected code or network error keeps the user here to try again.
     */
    @Override
    protected void httpFail(int taskid, JSONObject json) {

    }

    @Override
    public void onBackPressed() {
        AcitivityManager.getInstance().finishActivity(InviteCodeAct.class);
        startAct(MainAct.class);
    }
}
