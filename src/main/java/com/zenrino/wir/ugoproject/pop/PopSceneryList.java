/*
 * Shows a full-screen bottom popup listing recommended scenery for the current city. The
 * constructor inflates the layout, wires two close handlers and attaches a vertical RecyclerView
 * whose adapter starts on the shared recommendInfos list. getListData opens the popup and requests
 * the first page, and httpSuccess parses the returned array and passes it to setData.
 */
package com.zenrino.wir.ugoproject.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.RecommendAdapter;
import com.zenrino.wir.ugoproject.base.BasePop;
import com.zenrino.wir.ugoproject.data.RecommendInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopSceneryList extends BasePop {
    View vScenery = null;
    PopupWindow popScenery = null;

    Context context;
    LayoutInflater mLayoutInflater;
    View view;
    PopupWindow.OnDismissListener onDismissListener;

    RecommendAdapter adapter;

    /**
     * Starts empty; setData uses its size to tell the first load apart from later ones.
     */
    List<RecommendInfo> recommendInfos = new ArrayList<>();

    public PopSceneryList(Context context, View view, LayoutInflater mLayoutInflater, PopupWindow.OnDismissListener onDismissListener){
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
            vScenery = mLayoutInflater.inflate(R.layout.v_recommend2,null);
            vScenery.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        }

        LinearLayout box = vScenery.findViewById(R.id.v_map_base);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popScenery.isShowing()){
                    hideView(popScenery);
                }
            }
        });

        LinearLayout llSelSearch = vScenery.findViewById(R.id.ll_sel_search);
        TextView tv1 = vScenery.findViewById(R.id.tv1_map_search);
        TextView tv2 = vScenery.findViewById(R.id.tv2_map_search);
        // The selector row is fixed to the nearby-scenery label and its right-hand background;
        // tapping it only closes the popup.
        tv1.setText("城市里");
        tv2.setText("附近景区");
        llSelSearch.setBackgroundResource(R.mipmap.map_btn_right);
        RelativeLayout btnSelSearch = vScenery.findViewById(R.id.btn_sel_search);
        btnSelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView(popScenery);
            }
        });

        RecyclerView recyclerView = vScenery.findViewById(R.id.rv_recommend);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new RecommendAdapter(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter gets the same list object that setData later clears and refills.
        adapter.setNewData(recommendInfos);
        popScenery = new PopupWindow(vScenery,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        popScenery.setOutsideTouchable(true);
        popScenery.setBackgroundDrawable(new ColorDrawable(0x0000));
        popScenery.setOnDismissListener(onDismissListener);
        popScenery.setAnimationStyle(R.style.PopAnimStyle);

    }

    public void show(){
        popScenery.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setData(List<RecommendInfo> list){
        // A non-empty list means an earlier load filled it, so its contents are replaced and the
        // adapter is notified. If a load returns nothing, the list stays empty and the next call
        // takes the first-load branch again.
        if(recommendInfos.size() > 0) {
            recommendInfos.clear();
            recommendInfos.addAll(list);
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }else{
            // 首次加载
            recommendInfos.addAll(list);
            if(adapter != null) {
                adapter.setNewData(recommendInfos);
            }
        }
    }

    /**
     * 获取景区数据
     */
    public void getListData(){
        // The popup opens before the request, so the previous list stays visible until the
        // response arrives.
        show();
        HashMap<String,String> params = new HashMap<>();
        params.put("type","1");
        // The city comes from the static location held in AMapUtil.locAddress, so a location must
        // have been obtained before this call.
        params.put("city", AMapUtil.locAddress.getCity());
        // Only page 1 with a limit of 10 is requested; no later page is ever asked for.
        params.put("page","1");
        params.put("limit","10");
        ActionHelper.request(1, 1,"/scenery/getscenerylist.do",params,this);
    }

    @Override
    protected void httpSuccess(int taskId, JSONObject response) {
        if(taskId == 1){
            // Expects the items under data.scenery; fastjson maps each element onto RecommendInfo.
            JSONArray scenery = response.getJSONObject("data").getJSONArray("scenery");
            LOG.HTTP("附近推荐");
            List<RecommendInfo> list = JSONArray.parseArray(scenery.toJSONString(), RecommendInfo.class);
            setData(list);
        }
    }

    @Override
    protected void httpFail(int taskId, JSONObject response) {

    }
}
