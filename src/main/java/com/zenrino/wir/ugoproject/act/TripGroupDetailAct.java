/*
 * Shows the details of one trip-group record, read only, passed in through the intent. start is
 * the way in: it puts the record under "tripGroupInfo", and initV reads it back and fills six text
 * views. No requests are sent, so both HTTP callbacks do nothing.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.TripGroupInfo;

public class TripGroupDetailAct extends WhiteToolAct {
    TripGroupInfo tripGroupInfo;

    public static void start(Activity activity, TripGroupInfo tripGroupInfo) {
        Intent intent = new Intent(activity, TripGroupDetailAct.class);
        // getSerializableExtra reads this back, so TripGroupInfo must travel as a Serializable
        // extra.
        intent.putExtra("tripGroupInfo", tripGroupInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_trip_group_detail;
    }

    @Override
    protected void initD() {

    }

    @BindView(R.id.tv_trip_time)
    TextView tvTripTime;
    @BindView(R.id.tv_trip_group)
    TextView tvTripGroup;
    @BindView(R.id.tv_trip_line)
    TextView tvTripLine;
    @BindView(R.id.tv_trip_start)
    TextView tvTripStart;
    @BindView(R.id.tv_trip_end)
    TextView tvTripEnd;
    @BindView(R.id.tv_trip_number)
    TextView tvTripNumber;


    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("出团详情");
        // Opening the screen without start leaves this null, and the lines that follow then throw.
        tripGroupInfo = (TripGroupInfo) getIntent().getSerializableExtra("tripGroupInfo");
        // Start and end dates share one line, each after its own label.
        tvTripTime.setText("起始时间：" + tripGroupInfo.getCreateDate() + "   结束时间：" + tripGroupInfo.getEndDate());
        tvTripGroup.setText(tripGroupInfo.getTravelAgency());
        tvTripLine.setText(tripGroupInfo.getRouteName());
        tvTripStart.setText(tripGroupInfo.getStartpoint());
        tvTripEnd.setText(tripGroupInfo.getEndpoint());
        tvTripNumber.setText(tripGroupInfo.getNumber());
    }

    @Override
    protected void httpSuccess(int method, JSONObject data) {

    }

    @Override
    protected void httpFail(int method, JSONObject data) {

    }
}
