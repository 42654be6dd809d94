/*
 * Shows one scenic spot, loaded by id, and lets the user add it to or remove it from their
 * collections. start passes the id as the "sid" extra, initD sends the detail request, and
 * httpSuccess with action 1 parses data.scenery into sceneryDetailInfo and fills the views and
 * photo carousel. After that, the checkbox listener calls addCollect or delCollect, and their
 * replies come back as actions 4 and 3. Tapping the address opens a map at the spot once data has
 * loaded.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.SceneryDetailInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ScreenUtils;
import com.zenrino.wir.ugoproject.widget.TopBannerView.CycleViewPagerPointImg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SceneryDetailAct extends WhiteToolAct {

    @BindView(R.id.tv_map_scenery_name)
    TextView  tvTitle;
    @BindView(R.id.tv_map_scenery_ratingbar)
    RatingBar rbStar;
    @BindView(R.id.tv_map_scenery_introduce)
    TextView  tvLittleIntroduce;
    @BindView(R.id.tv_map_scenery_address)
    TextView  tvAddress;
    @BindView(R.id.iv_map_scenery_like)
    CheckBox  cbLike;
    @BindView(R.id.tv_map_scenery_like)
    TextView  tvLike;
    @BindView(R.id.tv_map_scenery_more_introduce)
    TextView  tvIntroduce;
    @BindView(R.id.iv_map_scenery_photo)
    CycleViewPagerPointImg ivPhoto;

    /**
     * Null until the detail reply arrives; the checkbox listener and the address click both check
     * it, so input before then does nothing.
     */
    SceneryDetailInfo sceneryDetailInfo;

    // Set while the checkbox is filled from loaded data, so no collect request is sent
    private boolean bindingData;

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_map_scenery_address:
                    // Opens the map only when both coordinate strings are non-empty, parsing each
                    // as a double into a LatLng.
                    if (sceneryDetailInfo != null && !TextUtils.isEmpty(sceneryDetailInfo.getLat()) && !TextUtils.isEmpty(sceneryDetailInfo.getLon())) {
                        SelfDAMapAct.start(mActivity, new LatLng(Double.parseDouble(sceneryDetailInfo
                                .getLat()), Double.parseDouble(sceneryDetailInfo.getLon())));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static void start(Activity activity, String sid) {
        Intent intent = new Intent(activity, SceneryDetailAct.class);
        intent.putExtra("sid", sid);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_scenery_detail;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivPhoto.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Keeps a 1242:650 width-to-height ratio. Multiplying before dividing avoids integer
        // truncation: a 1080-pixel screen gives 650*1080/1242 = 565, while dividing 1080/1242
        // first would give 0.
        layoutParams.height = 650 * ScreenUtils.getScreenWidth(mContext) / 1242;
        ivPhoto.setLayoutParams(layoutParams);

        cbLike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes made while httpSuccess applies the saved state, and any toggle
                // before the detail has loaded.
                if (bindingData || sceneryDetailInfo == null) {
                    return;
                }
                if (!TextUtils.isEmpty(sceneryDetailInfo.getSid())) {
                    if (!isChecked) {
                        delCollect(sceneryDetailInfo.getSid());
                    } else {
                        addCollect(sceneryDetailInfo.getSid());
                    }
                }
            }
        });
        tvAddress.setOnClickListener(clickListener);
    }

    /**
     * The shown count drops by one at once, before any reply, and the scenery id is sent under the
     * "cId" key. setChecked matches the state the box already has, so CompoundButton does not call
     * the listener again.
     */
    private void delCollect(String cId) {
        cbLike.setChecked(false);
        sceneryDetailInfo.setNumber(sceneryDetailInfo.getNumber() - 1);
        tvLike.setText(sceneryDetailInfo.getNumber() + "人喜爱");

        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("cId", cId);
        ActionHelper.request(1, 3, "/collections/delCollections.do", hashMap, SceneryDetailAct.this);
    }
    /**
     * Mirrors delCollect: raises the count by one and sends the id as "objId" with type "1"; the
     * reply returns as action 4.
     */
    private void addCollect(String sid) {
        cbLike.setChecked(true);
        sceneryDetailInfo.setNumber(sceneryDetailInfo.getNumber() + 1);
        tvLike.setText(sceneryDetailInfo.getNumber() + "人喜爱");
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("objId", sid);
        hashMap.put("type", "1");
        ActionHelper.request(1, 4, "/collections/addCollections.do", hashMap, SceneryDetailAct.this);
    }

    public void getData(String sid) {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("sid", sid);
        // The second argument of request is the action code that httpSuccess later matches, here
        // 1.
        ActionHelper.request(1, 1, "/scenery/v2/getscenicInfo.do", hashMap, SceneryDetailAct.this);
    }


    @Override
    protected void initD() {
        getData(getIntent().getStringExtra("sid"));
    }

    @Override
    protected void httpSuccess(int action, JSONObject response) {
        if (action == 1) {
            String jsonString = response.getJSONObject("data").getJSONObject("scenery").toJSONString();
            sceneryDetailInfo = JSON.parseObject(jsonString, SceneryDetailInfo.class);
            tvTitle.setText(sceneryDetailInfo.getTitle());
            setTitle(sceneryDetailInfo.getTitle());
            tvAddress.setText(sceneryDetailInfo.getAddress());
            tvIntroduce.setText(sceneryDetailInfo.getIntroduce());
            tvLike.setText(sceneryDetailInfo.getNumber() + "人喜爱");
            // The flag wraps setChecked so that showing the saved collect state sends no add or
            // remove request.
            bindingData = true;
            cbLike.setChecked(sceneryDetailInfo.isIscollections());
            bindingData = false;
            tvLittleIntroduce.setText(sceneryDetailInfo.getGrade() + "级景区");
            // Image URLs arrive as one comma-separated string. An empty string still splits into
            // one empty element, so it takes the single-image branch with cycling off.
            String[] split = sceneryDetailInfo.getImgurl().split(",");
            List<String> strings = new ArrayList<>();
            if (split.length <= 1) {
                Collections.addAll(strings, split);
                ivPhoto.setCycle(false);
                ivPhoto.setData(strings, null);
                ivPhoto.setWheel(false);
            } else {
                // With several images, the list is padded with the last one at the front and the
                // first at the end, so "a,b,c" becomes [c, a, b, c, a]. Cycling and automatic
                // advance are then turned on.
                strings.add(split[split.length - 1]);
                Collections.addAll(strings, split);
                strings.add(split[0]);
                ivPhoto.setCycle(true);
                ivPhoto.setData(strings, null);
                ivPhoto.setWheel(true);
                ivPhoto.setTime(5000);
            }
        } else if (action == 3) {
            LOG.HTTP("取消收藏成功");
        } else if (action == 4) {
            LOG.HTTP("收藏成功");
        }
    }

    @Override
    protected void httpFail(int action, JSONObject response) {
        if ((action == 3 || action == 4) && sceneryDetailInfo != null) {
            // Restores the checkbox and count that delCollect or addCollect changed in advance.
            boolean wasChecked = action == 3;
            bindingData = true;
            cbLike.setChecked(wasChecked);
            bindingData = false;
            sceneryDetailInfo.setNumber(sceneryDetailInfo.getNumber() + (wasChecked ? 1 : -1));
            tvLike.setText(sceneryDetailInfo.getNumber() + "人喜爱");
        }
    }
}
