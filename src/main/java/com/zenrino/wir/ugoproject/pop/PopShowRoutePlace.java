/*
 * Shows a full-screen popup anchored at the bottom that lists up to three candidate routes, each
 * with a distance and seller summary, a tag grid and a navigate button. The constructor inflates
 * and wires the views once. setListData then opens the popup and sends one tag request per route,
 * and httpSuccess fills in and reveals the matching row as each reply arrives. The parallel view
 * arrays and the three tag lists are indexed by route slot 0 to 2. A navigate tap passes its row's
 * selected tags to the RouteLineInterface and closes the popup, so that interface must be set
 * before the user taps.
 */
package com.zenrino.wir.ugoproject.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.ShopTagAdapter;
import com.zenrino.wir.ugoproject.base.BasePop;
import com.zenrino.wir.ugoproject.data.RouteInfo;
import com.zenrino.wir.ugoproject.data.SellerTypeTagInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Description:显示行程了列表弹窗
 */

public class PopShowRoutePlace extends BasePop {
    View vRoutePlace=null;
    PopupWindow popRoutePlace = null;
    /**
     * Row views for slots 0 to 2, filled in init; a slot number equals the request action id and
     * the index into routeInfos.
     */
    RelativeLayout[] rlItem = new RelativeLayout[3];
    TextView[] tvDescribe = new TextView[3];
    TextView[] tvContent = new TextView[3];
    RecyclerView[] gvNavi = new RecyclerView[3];
    TextView[] tvNavi = new TextView[3];
    /**
     * Tag state per slot, rebuilt on each successful reply and read by getTag when that slot's
     * navigate button is tapped.
     */
    ArrayList<SellerTypeTagInfo> tagList0 = new ArrayList<>();
    ArrayList<SellerTypeTagInfo> tagList1 = new ArrayList<>();
    ArrayList<SellerTypeTagInfo> tagList2 = new ArrayList<>();
    Context context;
    LayoutInflater mLayoutInflater;
    View view;
    PopupWindow.OnDismissListener onDismissListener;
    /**
     * Route details from setListData; httpSuccess reads entry N for slot N, so the list needs an
     * entry for every slot that gets a reply.
     */
    ArrayList<RouteInfo> routeInfos;
    RouteLineInterface routeLineInterface;

    public void setRouteLineInterface(RouteLineInterface routeLineInterface) {
        this.routeLineInterface = routeLineInterface;
    }

    /**
     * view is only the anchor for showAtLocation; onDismissListener is attached to the popup so
     * the caller hears about every close.
     */
    public PopShowRoutePlace(Context context, View view, LayoutInflater layoutInflater, PopupWindow.OnDismissListener onDismissListener) {
        this.context = context;
        this.mLayoutInflater=layoutInflater;
        this.view = view;
        this.onDismissListener=onDismissListener;
        init();
    }

    /**
     * clickListener is a field initializer, so it is already assigned when the constructor calls
     * this method.
     */
    private void init() {
        if (popRoutePlace != null && popRoutePlace.isShowing()) return;
        if(vRoutePlace==null){
            vRoutePlace = mLayoutInflater.inflate(R.layout.v_route_place, null);
            // measure(0, 0) passes UNSPECIFIED specs, which lets the view work out its natural
            // size before it is placed in a window.
            vRoutePlace.measure(0, 0);
        }
        ((LinearLayout)vRoutePlace.findViewById(R.id.v_map_base)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popRoutePlace is assigned further down in this method, before any tap can reach
                // this handler.
                if(popRoutePlace.isShowing()){
                    hideView(popRoutePlace);
                }
            }
        });
        TextView tv1MapNavi=((TextView)vRoutePlace.findViewById(R.id.tv1_map_navi));
        TextView tv2MapNavi=((TextView)vRoutePlace.findViewById(R.id.tv2_map_navi));
        ((LinearLayout)vRoutePlace.findViewById(R.id.ll_sel_navi)).setBackgroundResource(R.mipmap.map_btn_right);
        // Starts the mode selector with the second option highlighted in black and the first
        // dimmed in gray.
        tv2MapNavi.setTextColor(ContextCompat.getColor(context,R.color.tBlack));
        tv1MapNavi.setTextColor(ContextCompat.getColor(context,R.color.tGray));

        rlItem[0]=(RelativeLayout)vRoutePlace.findViewById(R.id.route_rl0);
        rlItem[1]=(RelativeLayout)vRoutePlace.findViewById(R.id.route_rl1);
        rlItem[2]=(RelativeLayout)vRoutePlace.findViewById(R.id.route_rl2);
        tvDescribe[0]=(TextView)vRoutePlace.findViewById(R.id.route_tv_describe0);
        tvDescribe[1]=(TextView)vRoutePlace.findViewById(R.id.route_tv_describe1);
        tvDescribe[2]=(TextView)vRoutePlace.findViewById(R.id.route_tv_describe2);
        tvContent[0]=(TextView)vRoutePlace.findViewById(R.id.route_tv_content0);
        tvContent[1]=(TextView)vRoutePlace.findViewById(R.id.route_tv_content1);
        tvContent[2]=(TextView)vRoutePlace.findViewById(R.id.route_tv_content2);
        gvNavi[0]=(RecyclerView)vRoutePlace.findViewById(R.id.route_gv_navi0);
        gvNavi[1]=(RecyclerView)vRoutePlace.findViewById(R.id.route_gv_navi1);
        gvNavi[2]=(RecyclerView)vRoutePlace.findViewById(R.id.route_gv_navi2);
        tvNavi[0]=(TextView)vRoutePlace.findViewById(R.id.route_tv_navi0);
        tvNavi[1]=(TextView)vRoutePlace.findViewById(R.id.route_tv_navi1);
        tvNavi[2]=(TextView)vRoutePlace.findViewById(R.id.route_tv_navi2);

        for (int i = 0; i <3 ; i++) {
            // Each tag grid lays out four tags per row.
            gvNavi[i].setLayoutManager(new GridLayoutManager(context,4));
            tvNavi[i].setOnClickListener(clickListener);
        }

        ((RelativeLayout)vRoutePlace.findViewById(R.id.btn_sel_navi)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView(popRoutePlace);
            }
        });

        // Full screen and focusable, so it covers the anchor and takes input until it is
        // dismissed.
        popRoutePlace = new PopupWindow(vRoutePlace, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        popRoutePlace.setOutsideTouchable(true);
        popRoutePlace.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popRoutePlace.setOnDismissListener(onDismissListener);
        popRoutePlace.setAnimationStyle(R.style.PopAnimStyle);
    }

    /**
     * Maps each navigate button to its slot. The route is handed on only when at least one of its
     * tags is selected. Otherwise a toast says the tags may not be empty and the popup stays open.
     * routeLineInterface is not null-checked, so it must be set first.
     */
    private NoDoubleClickListener clickListener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.route_tv_navi0:
                    if(getTag(tagList0).size()>0){
                        routeLineInterface.route0Click(getTag(tagList0));
                        hideView(popRoutePlace);
                    }else ToastUtil.showToast("标签不可为空");
                    break;
                case R.id.route_tv_navi1:
                    if(getTag(tagList1).size()>0){
                        routeLineInterface.route1Click(getTag(tagList1));
                        hideView(popRoutePlace);
                    }else ToastUtil.showToast("标签不可为空");
                    break;
                case R.id.route_tv_navi2:
                    if(getTag(tagList2).size()>0){
                        routeLineInterface.route2Click(getTag(tagList2));
                        hideView(popRoutePlace);
                    }else ToastUtil.showToast("标签不可为空");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Anchored to the bottom of the constructor's view with no offset.
     */
    public void show(){
        popRoutePlace.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * nDlsIndex holds one int array per route, so its size sets how many requests go out. Each
     * array must be non-empty, because substring(1) removes the leading comma and an empty buffer
     * would make that call throw.
     */
    public void setListData(ArrayList<int[]> nDlsIndex, ArrayList<RouteInfo> routeInfos) {
        LOG.UGO("线路数量"+nDlsIndex.size());
        show();
        this.routeInfos=routeInfos;
        // one tag request per route; the route index is passed as the action id
        for (int i = 0; i <nDlsIndex.size() ; i++) {
            StringBuffer stringBuffer=new StringBuffer();
            for (int j = 0; j <nDlsIndex.get(i).length ; j++) {
                stringBuffer.append(",").append(nDlsIndex.get(i)[j]);
            }
            // For {3, 7, 9} the buffer is ",3,7,9" and city becomes "3,7,9".
            String city=stringBuffer.toString().substring(1,stringBuffer.toString().length());
            HashMap<String, String> maps = new HashMap<>();
            maps.put("city", city);
            ActionHelper.request(1, i, "/tag/getCityTaglist.do", maps, this);
        }
    }

    /**
     * Returns, in list order, the tag text of entries whose isSel() is true. An empty list or one
     * with nothing selected yields an empty result, which the click handler rejects.
     */
    public List<String> getTag(List<SellerTypeTagInfo> list){
        List<String> strings=new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            if(list.get(i).isSel())strings.add(list.get(i).getTag());
        }
        return strings;
    }

    /**
     * action is the route slot passed to ActionHelper.request. Replies for slot 3 or above match
     * no branch and are dropped. Each branch touches only its own slot, so replies can arrive in
     * any order.
     */
    @Override
    protected void httpSuccess(int action, JSONObject response) {
        if(action==0){
            JSONObject jsonArray= response.getJSONObject("data");
            // The comma-separated "tag" value becomes one entry per piece, each starting selected,
            // so an untouched row sends every tag; "a,b" gives two entries.
            List<String> list = Arrays.asList(jsonArray.getString("tag").split(","));
            // snumber is the seller count shown in the row's description.
            int scenic = jsonArray.getIntValue("snumber");
            LOG.UGO(scenic+"");
            tagList0.clear();
            for (int i = 0; i <list.size() ; i++) {
                LOG.UGO(list.get(i));
                tagList0.add(new SellerTypeTagInfo(list.get(i),true));
            }
            // A row becomes visible only here, so a slot whose request fails stays hidden, since
            // httpFail does nothing.
            rlItem[0].setVisibility(View.VISIBLE);
            // A fresh adapter per reply replaces any earlier one in this slot.
            ShopTagAdapter shopTagAdapter = new ShopTagAdapter(context);
            gvNavi[0].setAdapter(shopTagAdapter);
            shopTagAdapter.setNewData(tagList0);
            // Reads as "total X km, passes N sellers", with the distance taken from the route at
            // the same index.
            tvDescribe[0].setText("全程"+routeInfos.get(0).getFar()+"公里 途径商家"+scenic+"个");
            tvContent[0].setText(routeInfos.get(0).getLabels());
        }else if(action==1){
            JSONObject jsonArray= response.getJSONObject("data");
            List<String> list = Arrays.asList(jsonArray.getString("tag").split(","));
            int scenic = jsonArray.getIntValue("snumber");
            LOG.UGO(scenic+"");
            tagList1.clear();
            for (int i = 0; i <list.size() ; i++) {
                LOG.UGO(list.get(i));
                tagList1.add(new SellerTypeTagInfo(list.get(i),true));
            }
            rlItem[1].setVisibility(View.VISIBLE);
            ShopTagAdapter shopTagAdapter = new ShopTagAdapter(context);
            gvNavi[1].setAdapter(shopTagAdapter);
            shopTagAdapter.setNewData(tagList1);
            tvDescribe[1].setText("全程"+routeInfos.get(1).getFar()+"公里 途径商家"+scenic+"个");
            tvContent[1].setText(routeInfos.get(1).getLabels());
        }else if(action==2){
            JSONObject jsonArray= response.getJSONObject("data");
            List<String> list = Arrays.asList(jsonArray.getString("tag").split(","));
            int scenic = jsonArray.getIntValue("snumber");
            tagList2.clear();
            for (int i = 0; i <list.size() ; i++) {
                LOG.UGO(list.get(i));
                tagList2.add(new SellerTypeTagInfo(list.get(i),true));
            }
            rlItem[2].setVisibility(View.VISIBLE);
            ShopTagAdapter shopTagAdapter = new ShopTagAdapter(context);
            gvNavi[2].setAdapter(shopTagAdapter);
            shopTagAdapter.setNewData(tagList2);
            tvDescribe[2].setText("全程"+routeInfos.get(2).getFar()+"公里 途径商家"+scenic+"个");
            tvContent[2].setText(routeInfos.get(2).getLabels());
        }
    }

    @Override
    protected void httpFail(int action, JSONObject response) {

    }

    /**
     * Each method receives the selected tags of the row whose navigate button was tapped.
     */
    public interface RouteLineInterface{
        void route0Click(List<String> list);
        void route1Click(List<String> list);
        void route2Click(List<String> list);
    }

}
