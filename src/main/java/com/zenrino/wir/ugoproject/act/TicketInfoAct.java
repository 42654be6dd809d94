/*
 * Shows one ticket's details and leads to the purchase screen. initV finds the views and sizes the
 * banner pager. It then draws the TicketInfo passed under "ticket_info" with setUI. initD asks the
 * server for the same ticket, and httpSuccess replaces ticketInfo with the parsed result and calls
 * setUI again. The buy button passes whichever ticketInfo is current to BuyTicketAct.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.TicketInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.ScreenUtils;
import com.zenrino.wir.ugoproject.widget.TopBannerView.CycleViewPagerPointImg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TicketInfoAct extends WhiteToolAct {

    CycleViewPagerPointImg ivPhoto;
    TextView sceneryNameText;
    RatingBar ratingBar;
    TextView addressText;
    TextView priceText;
    TextView introduceText;

    TicketInfo ticketInfo;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ticket_info;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("订票详情");
        ivPhoto = findViewById(R.id.iv_map_scenery_photo);
        // The cast holds only while the pager's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivPhoto.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Multiplying before dividing keeps integer division from giving zero: a screen width of
        // 1080 gives 702000 / 1242 = 565 px.
        layoutParams.height = ScreenUtils.getScreenWidth(this) * 650 / 1242;
        ivPhoto.setLayoutParams(layoutParams);
        sceneryNameText = findViewById(R.id.tv_map_scenery_name);
        ratingBar = findViewById(R.id.tv_map_scenery_ratingbar);
        addressText = findViewById(R.id.tv_map_scenery_address);
        priceText = findViewById(R.id.tv_map_scenery_ticket);
        introduceText = findViewById(R.id.tv_map_scenery_more_introduce);

        // The intent's ticket shows at once; the detail request redraws it.
        ticketInfo = (TicketInfo) getIntent().getSerializableExtra("ticket_info");
        setUI();
    }

    @Override
    protected void initD() {

        // Skipped when the intent brought no ticket, since the queried ticket id comes from it;
        // the user id is read from stored user info.
        if (ticketInfo != null) {
            HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
            params.put("userId", DataStorageUtils.getUserInfo().getUserid() + "");
            params.put("ticketId", ticketInfo.getTicketId() + "");
            ActionHelper.request(1, 1, "/ticket/detail.do", params, this);
        }
    }


    @OnClick(R.id.btn_map_scenery_buy_ticket)
    void clickToBuyTicket(View v) {
        Intent intent = new Intent(this, BuyTicketAct.class);
        // BuyTicketAct receives ticketInfo as it stands: the refreshed detail once httpSuccess has
        // run, otherwise the intent's copy.
        intent.putExtra("ticket_info", ticketInfo);
        startActivity(intent);
    }

    /**
     * Does nothing when ticketInfo is null, so the views stay as laid out.
     */
    private void setUI() {
        if (ticketInfo != null) {
            sceneryNameText.setText(ticketInfo.getScenicName());
            ratingBar.setNumStars(5);
            addressText.setText(ticketInfo.getAddress());
            priceText.setText(String.format("%d元", ticketInfo.getCurrentPrice()));
            introduceText.setText(ticketInfo.getDetails());
            // The cover holds comma-separated image addresses. With more than one, the last is
            // copied to the front and the first to the end, so covers A,B,C become C,A,B,C,A.
            // Cycling and turning every 5000 ms are then switched on. A cover with no comma gives
            // one entry, shown with cycling and turning off.
            String[] banners = ticketInfo.getCover().split(",");
            List<String> banners1 = new ArrayList<>();
            if (banners.length > 1) {
                banners1.add(banners[banners.length - 1]);
                Collections.addAll(banners1, banners);
                banners1.add(banners[0]);
                ivPhoto.setCycle(true);
                ivPhoto.setData(banners1, null);
                ivPhoto.setWheel(true);
                ivPhoto.setTime(5000);
            } else {
                Collections.addAll(banners1, banners);
                ivPhoto.setCycle(false);
                ivPhoto.setData(banners1, null);
                ivPhoto.setWheel(false);
            }
        }
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        // Expects data.ticket in the response; the parsed ticket replaces the intent's copy and
        // the screen is redrawn from it.
        JSONObject jo = response.getJSONObject("data").getJSONObject("ticket");
        ticketInfo = JSON.parseObject(jo.toString(), TicketInfo.class);
        setUI();
    }

    @Override
    protected void httpFail(int requestCode, JSONObject msg) {

    }
}
