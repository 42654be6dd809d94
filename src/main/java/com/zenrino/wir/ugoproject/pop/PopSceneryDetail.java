/*
 * Shows a full-screen bottom popup with the details of one scenery and lets the user like or
 * unlike it. The constructor inflates the layout and builds the popup once. getData then shows the
 * popup at once and requests the detail, and httpSuccess fills the views when the response
 * arrives. The like checkbox drives addCollect and delCollect, which change the shown count
 * locally before they send their request. sceneryDetailInfo is set only by the load response, so
 * the like handlers depend on that response having arrived.
 */
package com.zenrino.wir.ugoproject.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.BasePop;
import com.zenrino.wir.ugoproject.data.SceneryDetailInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ScreenUtils;
import com.zenrino.wir.ugoproject.widget.TopBannerView.CycleViewPagerPointImg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PopSceneryDetail extends BasePop {

    View vScenery = null;
    PopupWindow popScenery = null;
    TextView tvTitle;
    TextView tvIntroduce;
    TextView tvLittleIntroduce;
    RatingBar rbStar;
    TextView tvAddress;
    CheckBox cbLike;
    TextView tvLike;
    CycleViewPagerPointImg ivPhoto;

    Context context;
    LayoutInflater mLayoutInflater;
    View view;
    PopupWindow.OnDismissListener onDismissListener;

    /**
     * Holds the most recently loaded scenery; addCollect and delCollect edit its like count in
     * place.
     */
    SceneryDetailInfo sceneryDetailInfo;

    // Set while the like state is being filled from loaded data, so that no collect request is sent
    boolean isBindingData;

    public PopSceneryDetail(Context context, View view, LayoutInflater mLayoutInflater, PopupWindow.OnDismissListener onDismissListener){
        this.context = context;
        this.mLayoutInflater = mLayoutInflater;
        this.view = view;
        this.onDismissListener = onDismissListener;
        init();
    }

    private void init(){
        if(popScenery != null && popScenery.isShowing()){
            return;
        }
        if(vScenery == null){
            // 利用layoutInflater获得View
            vScenery = mLayoutInflater.inflate(R.layout.v_scenery,null);
            vScenery.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        }

        tvTitle = vScenery.findViewById(R.id.tv_map_scenery_name);
        tvIntroduce = vScenery.findViewById(R.id.tv_map_scenery_more_introduce);
        tvLittleIntroduce = vScenery.findViewById(R.id.tv_map_scenery_introduce);
        rbStar = vScenery.findViewById(R.id.tv_map_scenery_ratingbar);
        tvAddress = vScenery.findViewById(R.id.tv_map_scenery_address);
        cbLike = vScenery.findViewById(R.id.iv_map_scenery_like);
        tvLike = vScenery.findViewById(R.id.tv_map_scenery_like);
        ivPhoto = vScenery.findViewById(R.id.iv_map_scenery_photo);
        LinearLayout box = vScenery.findViewById(R.id.v_map_base);
        LinearLayout.LayoutParams ivPhotoLayoutParams = (LinearLayout.LayoutParams) ivPhoto.getLayoutParams();
        ivPhotoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The photo height keeps a 650:1242 ratio to the screen width. Multiplying before the
        // integer division keeps precision, so a screen 1080 pixels wide gives 1080*650/1242 =
        // 565.
        ivPhotoLayoutParams.height = ScreenUtils.getScreenWidth(context) * 650/1242;
        ivPhoto.setLayoutParams(ivPhotoLayoutParams);

        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView(popScenery);
            }
        });

        cbLike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isBindingData){
                    return;
                }
                if(sceneryDetailInfo == null){
                    isBindingData = true;
                    cbLike.setChecked(!isChecked);
                    isBindingData = false;
                    return;
                }
                // An unchecked box means the user removed the like; both branches use the sid of
                // the loaded scenery.
                if(!isChecked){
                    delCollect(sceneryDetailInfo.getSid());
                }else{
                    addCollect(sceneryDetailInfo.getSid());
                }
            }
        });

        popScenery = new PopupWindow(vScenery,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        popScenery.setOutsideTouchable(true);
        popScenery.setBackgroundDrawable(new ColorDrawable(0x0000));
        popScenery.setOnDismissListener(onDismissListener);
        popScenery.setAnimationStyle(R.style.PopAnimStyle);

    }

    private void delCollect(String sid){
        // When this runs from the listener the box already shows false, so setting it again does
        // not fire the listener a second time.
        cbLike.setChecked(false);
        // The count is lowered and shown before the request is sent, so the text changes at once;
        // for example 12 becomes "11人喜爱".
        sceneryDetailInfo.setNumber(sceneryDetailInfo.getNumber() - 1);
        tvLike.setText(sceneryDetailInfo.getNumber() + "人喜爱");
        HashMap<String,String> params = CONSTANT.isLoginHashMap(true);
        params.put("cId",sid);
        // The cId key carries the scenery sid; httpSuccess answers task id 3 only with a log line.
        ActionHelper.request(1, 3, "/collections/delCollections.do",params,this);
    }

    private void addCollect(String sid){
        cbLike.setChecked(true);
        sceneryDetailInfo.setNumber(sceneryDetailInfo.getNumber() + 1);
        tvLike.setText(sceneryDetailInfo.getNumber() + "人喜爱");
        HashMap<String,String> params = CONSTANT.isLoginHashMap(true);
        params.put("objId",sid);
        params.put("type","1");
        // Unlike deletion, adding sends the sid as objId together with a type of 1; task id 4 is
        // likewise only logged on success.
        ActionHelper.request(1, 4, "/collections/addCollections.do",params,this);
    }


    public void show(){
        popScenery.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    public void getData(String sid){
        HashMap<String,String> params = CONSTANT.isLoginHashMap(true);
        params.put("sid",sid);
        sceneryDetailInfo = null;
        ActionHelper.request(1, 1,"/scenery/v2/getscenicInfo.do",params,this);
        // The popup opens before the response arrives, so the views keep their previous or layout
        // contents until httpSuccess binds the new data.
        show();
    }

    @Override
    protected void httpSuccess(int taskId, JSONObject response) {
        if(taskId == 1){
            // The scenery object sits under data.scenery and is serialized again so that fastjson
            // can map it onto SceneryDetailInfo.
            JSONObject data = response.getJSONObject("data").getJSONObject("scenery");
            sceneryDetailInfo = JSON.parseObject(data.toJSONString(), SceneryDetailInfo.class);

            tvTitle.setText(sceneryDetailInfo.getTitle());
            tvAddress.setText(sceneryDetailInfo.getAddress());
            tvIntroduce.setText(sceneryDetailInfo.getIntroduce());
            tvLike.setText(sceneryDetailInfo.getNumber() + "人喜爱");
            // The flag must be raised before setChecked and lowered after it. Otherwise, restoring
            // the stored like state would send an add or delete request and shift the count.
            isBindingData = true;
            cbLike.setChecked(sceneryDetailInfo.isIscollections());
            isBindingData = false;
            // Without a grade, this view keeps whatever text it had before.
            if(!TextUtils.isEmpty(sceneryDetailInfo.getGrade())) {
                tvLittleIntroduce.setText(sceneryDetailInfo.getGrade() + "级景区");
            }

            // Image URLs arrive as one comma-separated string. With several images, the list is
            // padded at both ends for the cycling pager: a,b,c becomes c,a,b,c,a, five entries,
            // and the pager turns every 5000 ms. A single image is shown as it is, with cycling
            // and turning off.
            String imgs[] = sceneryDetailInfo.getImgurl().split(",");
            List views = new ArrayList<>();
            if(imgs.length <= 1) {
                Collections.addAll(views, imgs);
                ivPhoto.setCycle(false);
                ivPhoto.setData(views, null);
                ivPhoto.setWheel(false);
            }else{
                views.add(imgs[imgs.length - 1]);
                Collections.addAll(views, imgs);
                views.add(imgs[0]);
                ivPhoto.setCycle(true);
                ivPhoto.setData(views, null);
                ivPhoto.setWheel(true);
                ivPhoto.setTime(5000);
            }

        }else if(taskId == 3){
            LOG.HTTP("取消收藏成功");
        }else if(taskId == 4){
            LOG.HTTP("收藏成功");
        }
    }

    @Override
    protected void httpFail(int taskId, JSONObject response) {
        if(sceneryDetailInfo == null || (taskId != 3 && taskId != 4)){
            return;
        }
        boolean restored = taskId == 3;
        sceneryDetailInfo.setNumber(sceneryDetailInfo.getNumber() + (restored ? 1 : -1));
        tvLike.setText(sceneryDetailInfo.getNumber() + "人喜爱");
        isBindingData = true;
        cbLike.setChecked(restored);
        isBindingData = false;
    }
}
