/*
 * Shows the user's saved items as two swipeable pages, a scenic-spot list and a seller list, under
 * a two-tab header. initV builds the fragment list and hands it through the adapter to the pager.
 * Both swipes and header taps lead into setCurrentItem, which moves the pager and restyles the
 * headers so the chosen tab is blue with its underline view shown. initD, httpSuccess and httpFail
 * are empty, so this screen makes no requests of its own.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.CustomViewPagerAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.frg.MyCollectScenicFrg;
import com.zenrino.wir.ugoproject.frg.MyCollectSellerFrg;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess", "SpellCheckingInspection"})
public class MyCollectAct extends WhiteToolAct{


    @BindView(R.id.collect_tv_spot) TextView collectTvSpot;
    @BindView(R.id.collect_v_spot) View collectVSpot;
    @BindView(R.id.collect_tv_seller) TextView collectTvSeller;
    @BindView(R.id.collect_v_seller) View collectVSeller;
    @BindView(R.id.collect_rl_spot) RelativeLayout collectRlSpot;
    @BindView(R.id.collect_rl_seller) RelativeLayout collectRlSeller;
    @BindView(R.id.collect_cvp_list) CustomViewPager collectCvpList;

    // Page order is fixed by position: index 0 is the scenic fragment and index 1 is the seller
    // fragment, which the click switch and the header styling both rely on.
    private List<Fragment> mFragmentList = new ArrayList<>();
    private CustomViewPagerAdapter mAdapter;

    @Override
    protected void initD() {

    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("我的收藏");

        mFragmentList.add(0, new MyCollectScenicFrg());
        mFragmentList.add(1, new MyCollectSellerFrg());

        mAdapter = new CustomViewPagerAdapter(getSupportFragmentManager(),mFragmentList);
        // With only two pages, a limit of 2 keeps both fragments created, so switching tabs does
        // not rebuild either list.
        collectCvpList.setOffscreenPageLimit(2);
        collectCvpList.setAdapter(mAdapter);
        collectCvpList.setSlideEnable(true);

        // This runs before the page listener is attached, so the header styling for the first tab
        // is applied here directly rather than through onPageSelected.
        setCurrentItem(0);
        collectCvpList.setCurrentItem(0);

        collectCvpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int mPosition, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int mPosition) {
                // Keeps the header in step when the user swipes; taps reach the same method
                // through the click listener.
                setCurrentItem(mPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        collectRlSpot.setOnClickListener(clickListener);
        collectRlSeller.setOnClickListener(clickListener);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_mine_collect;
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject object) {

    }

    @Override
    protected void httpFail(int requestCode, JSONObject object) {

    }

    // Any index below zero or above the pager's child count falls back to 0. For example, with two
    // child views, index 1 is kept and index 5 becomes 0. Only 0 highlights the spot tab; every
    // other accepted index highlights the seller tab.
    private void setCurrentItem(int mIndex){
        if (mIndex < 0 || mIndex > collectCvpList.getChildCount())
            mIndex = 0;

        collectCvpList.setCurrentItem(mIndex);

        if (mIndex == 0){
            collectTvSpot.setTextColor(ContextCompat.getColor(mContext,R.color.frameBlue));
            collectVSpot.setVisibility(View.VISIBLE);
            collectTvSeller.setTextColor(ContextCompat.getColor(mContext,R.color.tBlack));
            collectVSeller.setVisibility(View.GONE);
        } else {
            collectTvSpot.setTextColor(ContextCompat.getColor(mContext,R.color.tBlack));
            collectVSpot.setVisibility(View.GONE);
            collectTvSeller.setTextColor(ContextCompat.getColor(mContext,R.color.frameBlue));
            collectVSeller.setVisibility(View.VISIBLE);
        }
    }

    // Maps a tap on either header row to its page index; views with any other id are ignored.
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View mV) {
            int id = mV.getId();

            switch (id){
                case R.id.collect_rl_spot:
                    // 景点
                    setCurrentItem(0);
                    break;
                case R.id.collect_rl_seller:
                    // 商家
                    setCurrentItem(1);
                    break;
            }
        }
    };

}
