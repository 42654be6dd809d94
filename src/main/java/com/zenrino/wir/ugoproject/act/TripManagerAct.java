/*
 * Shows and manages a guide's current trip. On start it fetches the trip (action 1), and changeUI
 * then switches between a no-trip prompt (0), an editable form (1) and a locked view of an
 * existing trip (any other value). Every server reply comes back through httpSuccess keyed by
 * action id, so the ids passed to ActionHelper.request must match its branches. Submitting runs a
 * chain: applyData validates, isGroup checks group membership, an existing group is deleted first
 * via closeGroup, and the confirm dialog then calls addTeam. The form text, code and gmId are
 * shared state filled by input, picker results and server replies.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.MyApplication;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.IsGroupInfo;
import com.zenrino.wir.ugoproject.event.UpdateHomeEvent;
import com.zenrino.wir.ugoproject.event.UpdateTeamEvent;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.FormatUtils;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TripManagerAct extends WhiteToolAct {
    @BindView(R.id.ll_no_group)
    LinearLayout llNoGroup;
    @BindView(R.id.sv_trip)
    ScrollView svTrip;
    @BindView(R.id.et_trip_time)
    TextView etTripTime;
    @BindView(R.id.et_trip_group)
    EditText etTripGroup;
    @BindView(R.id.et_trip_line)
    EditText etTripLine;
    @BindView(R.id.et_trip_start)
    EditText etTripStart;
    @BindView(R.id.et_trip_end)
    EditText etTripEnd;
    @BindView(R.id.et_trip_number)
    EditText etTripNumber;
    @BindView(R.id.btn_trip)
    TextView btnTrip;
    @BindView(R.id.iv_trip_change)
    ImageView mIvTripChange;
    @BindView(R.id.tv_group_tip)
    TextView mTvGroupTip;
    @BindView(R.id.tv_team_code)
    TextView mTvTeamCode;
    @BindView(R.id.ll_tip)
    LinearLayout mLlTip;
    @BindView(R.id.et_trip_time2)
    TextView mEtTripTime2;
    @BindView(R.id.tv_trip_title)
    TextView tvTripTitle;
    @BindView(R.id.tv_trip_description)
    TextView tvTripDescription;
    /**
     * Agency code taken from the requestCode 132 result. applyData refuses to submit while it is
     * empty, the route picker needs it, and addTeam sends it as "code".
     */
    String code;

    //标识
    public static final int GET_MY_GROUP_ACTION = 4;
    /**
     * Shares its endpoint with GET_MY_GROUP_ACTION, so only the id tells httpSuccess whether to
     * open a dialog or to update the shared group info. Ids 4 to 6 must stay distinct from the
     * literal ids 1 to 3 used for the trip requests.
     */
    public static final int CHECK_MY_GROUP_ACTION = 5;
    private static final int CLOSE_GROUP_ACTION = 6;

    //数据
    String travelAgency;
    /**
     * These fields and travelAgency hold the trip either as read from the form by applyData or as
     * returned by action 1. changeUI writes them back into the form for the locked view, and
     * addTeam and the confirm dialog read them.
     */
    String routeName;
    String startpoint;
    String endpoint;
    String number;
    /**
     * Server id of the current trip, set by actions 1 and 2. closeTeam sends nothing while it is
     * empty, and action 3 clears it.
     */
    String gmId;
    /**
     * Shown as the trip date in the locked view. Action 1 takes it from the server, while action 2
     * sets it to today's local date because that reply carries only gmId.
     */
    String createDate;

    @Override
    protected int getContentLayout() {
        return R.layout.act_trip_manager;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("出团信息");
        // The data request goes out before the listeners are set. The screen stays as laid out
        // until its reply calls changeUI.
        getData();
        etTripGroup.setOnClickListener(clickListener);
        llNoGroup.setOnClickListener(clickListener);
        btnTrip.setOnClickListener(clickListener);
        etTripLine.setOnClickListener(clickListener);
        // Caps input length: the number field at 4 characters and the agency field at 20. Route,
        // start and end are also capped at 20, with the first emoji filter applied ahead of the
        // length filter.
        etTripNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        etTripGroup.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        etTripLine.setFilters(new InputFilter[]{FormatUtils.emojiFilters[0], new InputFilter.LengthFilter(20)});
        etTripStart.setFilters(new InputFilter[]{FormatUtils.emojiFilters[0], new InputFilter.LengthFilter(20)});
        etTripEnd.setFilters(new InputFilter[]{FormatUtils.emojiFilters[0], new InputFilter.LengthFilter(20)});
    }

    @Override
    protected void initD() {
    }

    private void getData() {
        loadDialog.showDialog();
        // Action 1: the reply says whether a trip exists and, if it does, carries its fields.
        ActionHelper.request(1, 1, "/groupmanagement/getmyTGM.do"
                , CONSTANT.isLoginHashMap(true), this);
    }

    /**
     * Runs when the button reads anything other than "提交". With an empty gmId it silently does
     * nothing; otherwise it sends action 3 to change the trip's status.
     */
    private void closeTeam() {
        if (!TextUtils.isEmpty(gmId)) {
            HashMap map = CONSTANT.isLoginHashMap(true);
            map.put("gmId", gmId);
            ActionHelper.request(1, 3, "/groupmanagement/updatestatus.do", map, this);
            loadDialog.showDialog();
        }
    }

    /**
     * Copies the trimmed form text into the trip fields before validating, so even a rejected
     * attempt overwrites them. A missing agency code is reported before empty fields. Only when
     * all five fields are non-empty does it start the membership check (action 5), whose reply
     * continues the submission.
     */
    private void applyData() {
        travelAgency = etTripGroup.getText().toString().trim();
        routeName = etTripLine.getText().toString().trim();
        startpoint = etTripStart.getText().toString().trim();
        endpoint = etTripEnd.getText().toString().trim();
        number = etTripNumber.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("旅行社选择错误");
            return;
        }
        if (TextUtils.isEmpty(travelAgency) || TextUtils.isEmpty(routeName) || TextUtils.isEmpty(startpoint)
                || TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(number)) {
            ToastUtil.showToast("请完善全部信息");
        } else {

            isGroup();

            loadDialog.showDialog();
        }
    }

    /**
     * Each reply first stops the loading dialog and then branches on the action id. Every branch
     * except 3 and 6 reads a "data" object from the reply.
     */
    @Override
    protected void httpSuccess(int actionID, JSONObject data) {
        loadDialog.stopDialog();
        if (actionID == 1) {
            JSONObject dataJSON = data.getJSONObject("data");
            // When isgroup is true, the stored trip is copied into the fields and shown locked;
            // otherwise the no-trip prompt is shown.
            if (dataJSON.getBoolean("isgroup")) {
                JSONObject groupJSON = dataJSON.getJSONObject("groupmanagement");
                gmId = groupJSON.getString("gmId");
                travelAgency = groupJSON.getString("travelAgency");
                routeName = groupJSON.getString("routeName");
                endpoint = groupJSON.getString("endpoint");
                startpoint = groupJSON.getString("startpoint");
                number = groupJSON.getString("number");
                createDate = groupJSON.getString("createDate");
                changeUI(2);
            } else {
                changeUI(0);
            }
        } else if (actionID == 2) {
            // Actions 2 (trip created) and 3 (trip closed) post UpdateHomeEvent so that
            // subscribers to it can refresh.
            EventBus.getDefault().post(new UpdateHomeEvent());
            JSONObject dataJSON = data.getJSONObject("data");
            gmId = dataJSON.getString("gmId");
            createDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            changeUI(2);
        } else if (actionID == 3) {
            EventBus.getDefault().post(new UpdateHomeEvent());
            // Clearing gmId turns a repeated close press into a no-op until a new trip is created.
            gmId = "";
            changeUI(0);
        } else if (actionID == GET_MY_GROUP_ACTION) {
            JSONObject dataJSONArray = data.getJSONObject("data");
            // The data object is re-serialized and parsed into IsGroupInfo. When the user is in a
            // group, the code is displayed and the application-wide IsGroupInfo is marked as
            // joined and managed by this user.
            IsGroupInfo userGroupInfo = JSON.parseObject(dataJSONArray.toJSONString(), IsGroupInfo.class);
            if (userGroupInfo.getIsjionGroup()) {
                LOG.UGO("开始获取");
                String code = userGroupInfo.getGCode();
                long gmunberL = userGroupInfo.getGmunber();
                mTvTeamCode.setText("团队码：" + code);
                MyApplication.getInstance().getIsGroupInfo().setGCode(code);
                MyApplication.getInstance().getIsGroupInfo().setGmunber(gmunberL);
                MyApplication.getInstance().getIsGroupInfo().setIsjionGroup(true);
                MyApplication.getInstance().getIsGroupInfo().setIsGroupManager(true);
            }
            // Posted whether or not a group was found. With no group, the event carries whatever
            // getGmunber returns, turned into a string.
            EventBus.getDefault().post(new UpdateTeamEvent(userGroupInfo.getGmunber() + ""));
        } else if (actionID == CHECK_MY_GROUP_ACTION) {
            JSONObject dataJSONArray = data.getJSONObject("data");
            IsGroupInfo userGroupInfo = JSON.parseObject(dataJSONArray.toJSONString(), IsGroupInfo.class);
            // Not in a group: go straight to confirmation. Already in one: ask to delete it first.
            if (!userGroupInfo.getIsjionGroup()) {
                showConfirmAddTeamDialog();
            } else {
                showCloseGroupDialog();
            }
        } else if (actionID == CLOSE_GROUP_ACTION) {
            // A successful group deletion leads into the same confirmation dialog, so the trip is
            // created only after the user confirms.
            showConfirmAddTeamDialog();
        }
    }

    /**
     * 显示出团信息确认框
     */
    private void showConfirmAddTeamDialog() {
        // Shows the values that applyData stored. The route line joins start and end with a
        // hyphen, so start A and end B give "A-B". Confirming shows the loading dialog and calls
        // addTeam.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        String mStrTeamName = travelAgency;
        String mStrTeamCode = routeName;
        String mStrTeamDest = startpoint + "-" + endpoint;
        String mStrTeamNum = number;
        builder.setTitle("请确认出团信息");
        builder.setMessage("旅行社名称：" + mStrTeamName + "\n" +
                "路线名称：" + mStrTeamCode + "\n" +
                "路线信息：" + mStrTeamDest + "\n" +
                "参团人数：" + mStrTeamNum);
        builder.setPositiveButton(getResources().getString(R.string.confirm2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadDialog.showDialog();
                addTeam();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 已在团队中时，显示解散团队确认框
     */
    private void showCloseGroupDialog() {
        // Confirming deletes the user's group through closeGroup, and the action 6 reply then
        // opens the trip confirmation. Cancelling ends the submission and leaves the form
        // unchanged.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.team_do_not_dismiss));
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadDialog.showDialog();
                closeGroup();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sends action 2 with the guide id from the stored user info, the five trip fields and the
     * agency code. The reply supplies the new gmId.
     */
    private void addTeam() {
        loadDialog.showDialog();
        HashMap hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("guideId", DataStorageUtils.getUserInfo().getGuide().getGId() + "");
        hashMap.put("routeName", routeName);
        hashMap.put("travelAgency", travelAgency);
        hashMap.put("startpoint", startpoint);
        hashMap.put("endpoint", endpoint);
        hashMap.put("number", number);
        hashMap.put("code", code);

        ActionHelper.request(1, 2, "/groupmanagement/addTGM.do", hashMap, this);
    }

    /**
     * Uses the group number and manager flag from the application-wide IsGroupInfo, which the
     * action 4 reply fills. Type "1" is sent for a manager and "2" otherwise.
     */
    private void closeGroup() {
        HashMap hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("gNumber", MyApplication.getInstance().getIsGroupInfo().getGmunber() + "");

        if (MyApplication.getInstance().getIsGroupInfo().getIsGroupManager()) {
            hashMap.put("type", "1");
        } else {
            hashMap.put("type", "2");
        }
        ActionHelper.request(1, CLOSE_GROUP_ACTION, "/group/delGroup.do", hashMap, this);
    }

    private void getGroup() {
        // Called from changeUI for the locked view, so every display of an existing trip refreshes
        // the team code and the shared group info.
        ActionHelper.request(1, GET_MY_GROUP_ACTION, "/group/getmyGroup.do", CONSTANT.isLoginHashMap(true), this);
    }

    private void isGroup() {
        ActionHelper.request(1, CHECK_MY_GROUP_ACTION, "/group/getmyGroup.do", CONSTANT.isLoginHashMap(true), this);
    }

    /**
     * Any failure only stops the loading dialog. Fields and screen stay as they were, so a failed
     * step ends the submission chain without a message here.
     */
    @Override
    protected void httpFail(int actionID, JSONObject errorObject) {
        loadDialog.stopDialog();
    }

    /**
     * Button and field clicks go through this one listener. The button's current text, set by
     * changeUI, decides between submitting and closing.
     */
    private final NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.btn_trip:
                    if (btnTrip.getText().toString().equals("提交")) {
                        applyData();
                    } else {
                        closeTeam();
                    }
                    break;
                case R.id.ll_no_group:
                    // Tapping the no-trip prompt opens the empty form.
                    changeUI(1);
                    break;
                case R.id.et_trip_group:
                    TripGroupAct.startForResult(mActivity);
                    break;
                case R.id.et_trip_line:
                    // The route picker needs both a visible agency name and its code, and each
                    // missing one gets its own toast. The code is passed to RouteSelAct.
                    if (TextUtils.isEmpty(etTripGroup.getText().toString().trim())) {
                        ToastUtil.showToast(getResources().getString(R.string.please_select_trip_group));
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showToast(getResources().getString(R.string.trip_group_code_null));
                        return;
                    }
                    RouteSelAct.startForResult(TripManagerAct.this, code);
                    break;
            }
        }
    };

    /**
     * 0 shows only the no-trip prompt. 1 clears and enables the form, dates it today and labels
     * the button "提交". Any other value fills the form from the trip fields, disables it, labels
     * the button "收团" and starts action 4, so the team code appears once that reply arrives.
     */
    public void changeUI(int type) {
        if (type == 0) {
            //无团队，无出团状态
            llNoGroup.setVisibility(View.VISIBLE);
            svTrip.setVisibility(View.GONE);
        } else if (type == 1) {
            //无团队，点击后出团状态
            etTripLine.setTextColor(getResources().getColor(R.color.un_group_text));
            etTripGroup.setTextColor(getResources().getColor(R.color.un_group_text));
            etTripEnd.setTextColor(getResources().getColor(R.color.un_group_text));
            etTripStart.setTextColor(getResources().getColor(R.color.un_group_text));
            etTripNumber.setTextColor(getResources().getColor(R.color.un_group_text));
            mIvTripChange.setImageDrawable(getResources().getDrawable(R.mipmap.trip_change));
            mTvGroupTip.setVisibility(View.GONE);
            mTvTeamCode.setVisibility(View.GONE);
            etTripTime.setVisibility(View.VISIBLE);
            mEtTripTime2.setVisibility(View.GONE);
            mLlTip.setVisibility(View.VISIBLE);
            mTvTeamCode.setText("");
            etTripGroup.setText("");
            etTripLine.setText("");
            etTripEnd.setText("");
            etTripStart.setText("");
            etTripNumber.setText("");
            // Both date views get today's date as year-month-day; only etTripTime is visible in
            // this state.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date curDate = new Date(System.currentTimeMillis());
            etTripTime.setText(formatter.format(curDate));
            mEtTripTime2.setText(formatter.format(curDate));
            llNoGroup.setVisibility(View.GONE);
            svTrip.setVisibility(View.VISIBLE);
            etTripGroup.setEnabled(true);
            etTripLine.setEnabled(true);
            etTripStart.setEnabled(true);
            etTripEnd.setEnabled(true);
            etTripNumber.setEnabled(true);
            btnTrip.setBackground(getResources().getDrawable(R.drawable.tv_frame_blue, null));
            btnTrip.setText("提交");
            tvTripTitle.setText("填写出团信息");
            tvTripDescription.setText("务必填写真实信息以方便统计");
        } else {
            // The request goes out before the views update. Its reply sets mTvTeamCode, which this
            // branch makes visible.
            getGroup();
            //有团队状态
            etTripLine.setTextColor(getResources().getColor(R.color.has_group_text));
            etTripGroup.setTextColor(getResources().getColor(R.color.has_group_text));
            etTripEnd.setTextColor(getResources().getColor(R.color.has_group_text));
            etTripStart.setTextColor(getResources().getColor(R.color.has_group_text));
            etTripNumber.setTextColor(getResources().getColor(R.color.has_group_text));
            mIvTripChange.setImageDrawable(getResources().getDrawable(R.mipmap.trip_lock));
            mTvGroupTip.setVisibility(View.VISIBLE);
            mTvTeamCode.setVisibility(View.VISIBLE);
            etTripTime.setVisibility(View.GONE);
            mEtTripTime2.setVisibility(View.VISIBLE);
            mLlTip.setVisibility(View.GONE);
            etTripGroup.setText(travelAgency);
            etTripLine.setText(routeName);
            etTripEnd.setText(endpoint);
            etTripStart.setText(startpoint);
            etTripNumber.setText(number);
            etTripTime.setText(createDate);
            mEtTripTime2.setText(createDate);
            llNoGroup.setVisibility(View.GONE);
            svTrip.setVisibility(View.VISIBLE);
            etTripGroup.setEnabled(false);
            etTripLine.setEnabled(false);
            etTripStart.setEnabled(false);
            etTripEnd.setEnabled(false);
            etTripNumber.setEnabled(false);
            btnTrip.setBackground(getResources().getDrawable(R.drawable.tv_frame_red, null));
            btnTrip.setText("收团");
            tvTripTitle.setText("出团信息");
            tvTripDescription.setText("以下是真实信息以方便统计");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 132 carries an agency name in "Message" and a code. The route is cleared when the
        // new code is empty or differs: old "A" and new "B" clears it, while choosing "A" again
        // keeps it. Result 1000 carries only the route name. Null data leaves the form unchanged.
        if (requestCode == 132) {
            if (data != null) {
                String stringExtra = data.getStringExtra("Message");
                String tempCode = code;
                code = data.getStringExtra("code");
                if (TextUtils.isEmpty(code) || !code.equals(tempCode)) {
                    etTripLine.setText("");
                }
                etTripGroup.setText(stringExtra);
            }
        } else if (requestCode == 1000 && data != null) {
            String stringExtra = data.getStringExtra("Message");
            etTripLine.setText(stringExtra);
        }
    }
}
