/*
 * Takes a feedback message, shows a live character count, and posts the trimmed text to the
 * feedback endpoint when the button is tapped. Blank input only shows a prompt toast, and a
 * successful reply with action 1 thanks the user and finishes the screen.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.FormatUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.HashMap;

public class FeedBackAct extends WhiteToolAct {
    @BindView(R.id.feed_et_msg)
    EditText feedEtMsg;
    @BindView(R.id.feed_tv_num)
    TextView feedTvNum;
    @BindView(R.id.feed_btn)
    TextView feedBtn;

    @Override
    protected int getContentLayout() {
        return R.layout.act_feed_back;
    }

    @Override
    protected void initV(Bundle bundle) {
        setTitle("意见反馈");
        // The input filters come from FormatUtils.emojiFilters and replace any filters set in the
        // layout, because setFilters swaps the whole array.
        feedEtMsg.setFilters(FormatUtils.emojiFilters);
        feedEtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, so 37 characters reads "37/200"; the
                // counter only changes once the text is first edited.
                feedTvNum.setText(s.length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        feedBtn.setOnClickListener(clickListener);
    }

        /**
         * Assigned at construction, before initV attaches it to the button; the switch acts only
         * on feed_btn.
         */
        private NoDoubleClickListener clickListener=new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()){
                    case R.id.feed_btn:
                        // Whitespace-only text trims to "" and is refused; otherwise the trimmed
                        // text is what gets sent.
                        if (!feedEtMsg.getText().toString().trim().equals("")) {
                            feedback(feedEtMsg.getText().toString().trim());
                        }else{
                            ToastUtil.showToast("请输入您的意见");
                        }
                        break;
                }
            }
        };

    @Override
    protected void initD() {

    }

    private void feedback(String suggest){
        // Starts from the map returned by CONSTANT.isLoginHashMap(true) and adds the message under
        // "content".
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("content", suggest);
        ActionHelper.request(1, 1, "/feedback/addFeedback.do", params, this);
    }

    @Override
    protected void httpSuccess(int action, JSONObject jsonObject) {
        // Action 1 is the code feedback passes to ActionHelper.request; other actions are ignored.
        switch (action) {
            case 1:
                ToastUtil.showToast("感谢您的宝贵意见");
                AcitivityManager.getInstance().finishActivity(FeedBackAct.class);
                break;
        }
    }

    @Override
    protected void httpFail(int action, JSONObject jsonObject) {

    }
}
