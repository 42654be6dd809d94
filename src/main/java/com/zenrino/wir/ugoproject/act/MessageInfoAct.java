/*
 * Displays one notice passed in the intent as a serialized MessageInfo, then reports it as read to
 * the server.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.MyApplication;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.MessageInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;

import java.util.HashMap;

/**
 * 消息详情
 */

public class MessageInfoAct extends WhiteToolAct {

    @BindView(R.id.message_title)
    TextView mTitle;
    @BindView(R.id.message_content)
    TextView mContent;
    @BindView(R.id.message_time)
    TextView mTime;

    /**
     * Id of the shown notice. It stays 0 when the intent carries no message, and that 0 is what
     * initD then sends.
     */
    private int nId;

    @Override
    protected int getContentLayout() {
        return R.layout.act_message_info;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("消息详情");
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // A missing intent or message leaves the three text views as the layout defines them.
        if (intent != null){
            MessageInfo info = (MessageInfo) intent.getSerializableExtra("message");
            if (info != null){
                mTitle.setText(info.getTitle());
                mContent.setText(info.getContent());
                mTime.setText(info.getCreatedate());
                nId = info.getNId();
            }
        }
    }

    @Override
    protected void initD() {
        // Starts from the login parameter map, adds the group number from the application's group
        // info and the notice id, then sends them to the mark-as-read endpoint. The reply handlers
        // below ignore the result.
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        map.put("gNumber", MyApplication.getInstance().getIsGroupInfo().getGmunber()+"");
        map.put("nId", nId+"");
        ActionHelper.request(1, 1, "/notice/updateNoticeisRead.do", map, MessageInfoAct.this);
    }

    @Override
    protected void httpSuccess(int reqType, JSONObject response) {

    }

    @Override
    protected void httpFail(int reqType, JSONObject response) {

    }
}
