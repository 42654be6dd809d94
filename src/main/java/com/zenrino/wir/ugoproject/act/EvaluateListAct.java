/*
 * Shows a two-tab screen of evaluations, with a pager holding an unrated fragment at page 0 and a
 * rated fragment at page 1. Tab taps and pager swipes both end in setCurrentItem, which moves the
 * pager and restyles the two tab headers so that the selected one has blue text and a visible
 * underline. No data is loaded here: initD and both HTTP callbacks are empty, and the listing
 * itself sits in the two fragments.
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
import com.zenrino.wir.ugoproject.frg.EvaluateRateFrg;
import com.zenrino.wir.ugoproject.frg.EvaluateUnRateFrg;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListAct extends WhiteToolAct {
    @BindView(R.id.evaluate_tv_unrate)
    TextView evaluateTvUnrate;
    @BindView(R.id.evaluate_v_unrate)
    View evaluateVUnrate;
    @BindView(R.id.evaluate_tv_rate)
    TextView evaluateTvRate;
    @BindView(R.id.evaluate_v_rate)
    View evaluateVRate;
    @BindView(R.id.evaluate_rl_unrate)
    RelativeLayout evaluateRlUnrate;
    @BindView(R.id.evaluate_rl_rate)
    RelativeLayout evaluateRlRate;
    @BindView(R.id.evaluate_cvp_list)
    CustomViewPager evaluateCvpList;
    /**
     * Page order matters: index 0 must be the unrated fragment and index 1 the rated one, since
     * the tab click handler and the header styling both assume that mapping.
     */
    private List<Fragment> mFragmentList=new ArrayList<>();
    private CustomViewPagerAdapter mAdapter;
    @Override
    protected int getContentLayout() {
        return R.layout.act_list_evaluate;
    }

    @Override
    protected void initV(Bundle bundle) {
        setTitle("我的评价");
        mFragmentList.add(0, new EvaluateUnRateFrg());
        mFragmentList.add(1, new EvaluateRateFrg());
        mAdapter=new CustomViewPagerAdapter(getSupportFragmentManager(),mFragmentList);
        // A limit of 2 keeps both pages attached, so switching tabs does not rebuild either
        // fragment.
        evaluateCvpList.setOffscreenPageLimit(2);
        evaluateCvpList.setAdapter(mAdapter);
        evaluateCvpList.setSlideEnable(true);
        // Styles the headers for page 0 here because the page-change listener is only added below
        // and cannot see this first selection.
        setCurrentItem(0);
        evaluateCvpList.setCurrentItem(0);
        evaluateCvpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach this point; setCurrentItem then sets the same page again, so the
                // call matters here for the header restyle.
                setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        evaluateRlUnrate.setOnClickListener(clickListener);
        evaluateRlRate.setOnClickListener(clickListener);
    }

    /**
     * Created along with the activity object, so it already exists when initV attaches it to both
     * tab containers; only the two tab ids are handled, and any other id falls through the switch.
     */
    private NoDoubleClickListener clickListener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()){
                case R.id.evaluate_rl_unrate:
                    setCurrentItem(0);
                    break;
                case R.id.evaluate_rl_rate:
                    setCurrentItem(1);
                    break;
            }
        }
    };

    private void setCurrentItem(int index){
        // Negative indexes, or ones above the pager's child count at call time, are reset to 0;
        // for example -1 selects the unrated tab.
        if (index<0||index>evaluateCvpList.getChildCount()){
            index=0;
        }
        evaluateCvpList.setCurrentItem(index);

        // Any index other than 0 gets the rated-tab styling, so this method handles exactly two
        // tabs.
        if (index==0){
            evaluateTvUnrate.setTextColor(ContextCompat.getColor(mContext,R.color.frameBlue));
            evaluateVUnrate.setVisibility(View.VISIBLE);

            evaluateTvRate.setTextColor(ContextCompat.getColor(mContext,R.color.tBlack));
            evaluateVRate.setVisibility(View.GONE);
        }else{
            evaluateTvUnrate.setTextColor(ContextCompat.getColor(mContext,R.color.tBlack));
            evaluateVUnrate.setVisibility(View.GONE);

            evaluateTvRate.setTextColor(ContextCompat.getColor(mContext,R.color.frameBlue));
            evaluateVRate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initD() {

    }

    @Override
    protected void httpSuccess(int action, JSONObject jsonObject) {

    }

    @Override
    protected void httpFail(int action, JSONObject jsonObject) {

    }
}
