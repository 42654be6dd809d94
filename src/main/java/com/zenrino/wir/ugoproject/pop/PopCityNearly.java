/*
 * Shows a full-screen popup listing nearby destinations fetched from the server. getListData opens
 * the window and requests the first page of ten, and httpSuccess parses the reply into the list
 * that NearlyAdapter displays. Through NearlyInterface the adapter reports a tapped shop id, and
 * baseClick opens that shop's detail screen. Tapping the background or the select button hides the
 * popup, and the caller's dismiss listener is attached to the window.
 */
package com.zenrino.wir.ugoproject.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.act.ShopDetailAct;
import com.zenrino.wir.ugoproject.adapter.NearlyAdapter;
import com.zenrino.wir.ugoproject.base.BasePop;
import com.zenrino.wir.ugoproject.data.NearlyInfo;
import com.zenrino.wir.ugoproject.data.SingleSellerInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopCityNearly extends BasePop implements NearlyAdapter.NearlyInterface{
    LayoutInflater mLayoutInflater;
    Context context;
    View view, vNearly = null;
    PopupWindow popNearly = null;
    PopupWindow.OnDismissListener onDismissListener;
    NearlyAdapter adapter;

    public PopCityNearly(Context context, View view, LayoutInflater mLayoutInflater, PopupWindow.OnDismissListener onDismissListener) {
        this.context = context;
        this.mLayoutInflater = mLayoutInflater;
        this.view = view;
        this.onDismissListener = onDismissListener;
        init();
    }

    private void init() {
        // popNearly is still null when the constructor calls init, so this return does not fire on
        // that path.
        if (popNearly != null && popNearly.isShowing()) {
            return;
        }
        if (vNearly == null) {
            vNearly = mLayoutInflater.inflate(R.layout.v_nearly, null);
            vNearly.measure(0, 0);
        }

        LinearLayout vMapBase = (LinearLayout) vNearly.findViewById(R.id.v_map_base);
        vMapBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The background view closes the popup, and it does nothing when the window is
                // already hidden.
                if (popNearly.isShowing()) {
                    hideView(popNearly);
                }
            }
        });

        final TextView tv1 = (TextView) vNearly.findViewById(R.id.tv1_map_nearly);
        final TextView tv2 = (TextView) vNearly.findViewById(R.id.tv2_map_nearly);
        LinearLayout llSel = (LinearLayout) vNearly.findViewById(R.id.ll_sel_nearly);
        llSel.setBackgroundResource(R.mipmap.map_btn_right);

        // The second tab text is drawn black and the first gray, which marks the second tab as
        // active along with the right-hand button background.
        tv2.setTextColor(ContextCompat.getColor(context, R.color.tBlack));
        tv1.setTextColor(ContextCompat.getColor(context, R.color.tGray));

        RecyclerView rvNearly = (RecyclerView) vNearly.findViewById(R.id.rv_nearly);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new NearlyAdapter(context);
        // Registering this class lets the adapter send row taps to baseClick.
        adapter.setNearlyInterface(this);
        rvNearly.setLayoutManager(manager);
        rvNearly.setAdapter(adapter);

        RelativeLayout btnSel = (RelativeLayout) vNearly.findViewById(R.id.btn_sel_nearly);
        btnSel.setVisibility(View.VISIBLE);
        btnSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideView(popNearly);
            }
        });

        popNearly = new PopupWindow(vNearly, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popNearly.setOutsideTouchable(true);
        // The caller's listener is attached to the window so the caller is told when the popup is
        // dismissed.
        popNearly.setOnDismissListener(onDismissListener);
        popNearly.setBackgroundDrawable(new ColorDrawable(0));
        popNearly.setAnimationStyle(R.style.PopAnimStyle);
    }


    public void show() {
        popNearly.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void getListData() {
        // The popup is shown first and filled when the reply arrives; until then it shows whatever
        // list it last held.
        show();
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("limit", "10");
        // Request code 1 is the one httpSuccess checks. Page 1 with limit 10 asks for only the
        // first ten destinations.
        ActionHelper.request(1, 1, "/destination/getdestinationList.do", map, this);
    }

    List<NearlyInfo> nearlyInfos = new ArrayList<>();

    @Override
    protected void httpSuccess(int requestCode, JSONObject data) {
        if (requestCode == 1) {
            // If the reply has no data object, nothing changes and the previous list stays on
            // screen.
            JSONObject obj = data.getJSONObject("data");
            LOG.HTTP("单地址搜索");
            if (obj != null) {
                SingleSellerInfo sellerInfo = JSON.parseObject(obj.toJSONString(), SingleSellerInfo.class);
                // The shared list is cleared and refilled rather than replaced, then handed to the
                // adapter.
                nearlyInfos.clear();
                nearlyInfos.addAll(sellerInfo.getDestination());
                adapter.setNewData(nearlyInfos);
            }
        }
    }

    /**
     * A failed request leaves the list as it was.
     */
    @Override
    protected void httpFail(int requestCode, JSONObject data) {

    }

    @Override
    public void baseClick(long shopId) {
        // The cast requires the popup to have been built with an Activity context.
        ShopDetailAct.start((Activity) context, shopId);
    }
}
