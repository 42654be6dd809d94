/*
 * Takes a ticket booking. It shows the ticket passed as the ticket_info extra, lets the user pick
 * a quantity and enter name, phone and ID number, then sends one reservation request. initV finds
 * the views and wires the buttons, and initD fills the header from the ticket. onClick adjusts the
 * count or calls submit, and httpSuccess or httpFail report the server's answer. The count field
 * is the shared state between the buttons and the request.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.MyApplication;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.TicketInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.HashMap;

public class BuyTicketAct extends WhiteToolAct implements View.OnClickListener {

    TicketInfo ticketInfo;

    TextView ticketNameText;
    ImageView ticketImg;

    TextView ticketCountText;
    Button ticketCountAddBtn, ticketCountSubBtn;
    Button ticketOrderSubmitBtn;
    EditText nameEdit, phoneEdit, idNumEdit;
    ViewGroup orderSuccessView;

    /**
     * Ticket quantity shown in ticketCountText; it starts at 1, and the minus button never takes
     * it lower.
     */
    int count = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.act_order_ticket;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("订票信息");

        ticketNameText = (TextView) findViewById(R.id.ticket_order_name);
        ticketImg = (ImageView) findViewById(R.id.ticket_order_img);
        ticketCountText = (TextView) findViewById(R.id.ticket_order_count_text);
        // Shows the starting count of 1 before any button is pressed.
        ticketCountText.setText(String.valueOf(count));
        ticketCountSubBtn = (Button) findViewById(R.id.ticket_order_count_sub_btn);
        ticketCountAddBtn = (Button) findViewById(R.id.ticket_order_count_add_btn);
        ticketOrderSubmitBtn = (Button) findViewById(R.id.ticket_order_submit_btn);

        nameEdit = (EditText) findViewById(R.id.ticket_order_name_edit);
        phoneEdit = (EditText) findViewById(R.id.ticket_order_phone_edit);
        idNumEdit = (EditText) findViewById(R.id.ticket_order_id_num_edit);
        orderSuccessView = (ViewGroup) findViewById(R.id.ticket_order_done_view);

        ticketCountSubBtn.setOnClickListener(this);
        ticketCountAddBtn.setOnClickListener(this);
        ticketOrderSubmitBtn.setOnClickListener(this);

    }

    @Override
    protected void initD() {
        ticketInfo = (TicketInfo) getIntent().getSerializableExtra("ticket_info");
        // Without the extra the header stays empty, and submit later sends nothing.
        if(ticketInfo != null){
            ticketNameText.setText(ticketInfo.getTitle());
            BitmapUtil.LoadImg(this, "http://api.ticket-service.example" + ticketInfo.getCover(), ticketImg);
        }
    }

    @Override
    protected void httpSuccess(int tag, JSONObject data) {
        // Any success reveals the done view without checking the tag, since this screen sends only
        // one kind of request.
        orderSuccessView.setVisibility(View.VISIBLE);
        ToastUtil.showToast("该页面3秒后自动关闭");
        // The delayed close checks isFinishing, so a user who already left within the three
        // seconds does not trigger a second finish.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing())
                finish();

            }
        }, 3000);
    }

    @Override
    protected void httpFail(int tag, JSONObject string) {
        Log.e("error", "msg: " + string);
        ToastUtil.showToast("预定门票失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ticket_order_count_add_btn:
                count ++;
                ticketCountText.setText(String.valueOf(count));
                break;
            case R.id.ticket_order_count_sub_btn:
                // This guard keeps the quantity at least 1: from 2 a press gives 1, and from 1 a
                // press does nothing.
                if(count > 1){
                    count --;
                    ticketCountText.setText(String.valueOf(count));
                }
                break;
            case R.id.ticket_order_submit_btn:
                submit();
                break;
        }
    }

    /**
     * Validates in the order name, ID number, phone, stopping at the first empty field with the
     * same prompt. Only emptiness is tested, not format.
     */
    private void submit(){
        if(TextUtils.isEmpty(nameEdit.getText().toString())){
            ToastUtil.showToast("请完善信息");
            return;
        }
        if(TextUtils.isEmpty(idNumEdit.getText().toString())){
            ToastUtil.showToast("请完善信息");
            return;
        }
        if(TextUtils.isEmpty(phoneEdit.getText().toString())){
            ToastUtil.showToast("请完善信息");
            return;
        }
        if(ticketInfo != null) {
            // Starts from the logged-in parameter map and adds the ticket, user, contact fields
            // and quantity; for example, quantity is 3 after two presses of plus.
            HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
            map.put("ticketId", String.valueOf(ticketInfo.getTicketId()));
            map.put("userId", String.valueOf(DataStorageUtils.getUserInfo().getUserid()));
            map.put("name", nameEdit.getText().toString());
            map.put("mobile", phoneEdit.getText().toString());
            map.put("credentials", idNumEdit.getText().toString());
            map.put("quantity", String.valueOf(count));
            map.put("gNumber", String.valueOf(MyApplication.getInstance().getIsGroupInfo().getGmunber()));//门票被那个群预定的
            // Sent with tag 1; the callbacks in this screen ignore the tag.
            ActionHelper.request(1, 1, "/reserve/reserve.do", map, this);
        }
    }

}
