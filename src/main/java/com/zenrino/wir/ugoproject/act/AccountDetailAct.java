/*
 * Hosts three list fragments in a swipeable pager under three tab rows and keeps the tab highlight
 * in step with the visible page. Page 0 is the income list, 1 is outcome and 2 is all. Tab taps
 * and page swipes both go through setCurrentItem, which moves the pager and recolors the tabs. The
 * fragment list order therefore ties together the row ids in clickListener and the branches of
 * setCurrentItem.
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
import com.zenrino.wir.ugoproject.frg.AccountDetailAllFrg;
import com.zenrino.wir.ugoproject.frg.AccountDetailInFrg;
import com.zenrino.wir.ugoproject.frg.AccountDetailOutFrg;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细
 */
public class AccountDetailAct extends WhiteToolAct {
    /**
     * The index in this list is the page number, so the add order in initV decides which tab maps
     * to which fragment.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private CustomViewPagerAdapter mAdapter;
    @BindView(R.id.account_tv_outcome)
    TextView accountTvOutcome;
    @BindView(R.id.account_v_outcome)
    View accountVOutcome;
    @BindView(R.id.account_tv_income)
    TextView accountTvIncome;
    @BindView(R.id.account_v_income)
    View accountVIncome;
    @BindView(R.id.account_tv_all)
    TextView accountTvAll;
    @BindView(R.id.account_v_all)
    View accountVAll;
    @BindView(R.id.account_rl_outcome)
    RelativeLayout accountRlOutcome;
    @BindView(R.id.account_rl_income)
    RelativeLayout accountRlIncome;
    @BindView(R.id.account_rl_all)
    RelativeLayout accountRlAll;
    @BindView(R.id.account_cvp_list)
    CustomViewPager accountCvpList;

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("明细");
        mFragmentList.add(0, new AccountDetailInFrg());
        mFragmentList.add(1, new AccountDetailOutFrg());
        mFragmentList.add(2, new AccountDetailAllFrg());
        mAdapter = new CustomViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        // A limit of 3 keeps up to three pages on each side alive, so with only three pages none
        // of the fragments is torn down while switching.
        accountCvpList.setOffscreenPageLimit(3);
        accountCvpList.setAdapter(mAdapter);
        accountCvpList.setSlideEnable(true);
        setCurrentItem(0);
        accountCvpList.setCurrentItem(0);
        // Swipes reach setCurrentItem through onPageSelected, so the tab colors follow the page
        // however it changed.
        accountCvpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        accountRlOutcome.setOnClickListener(clickListener);
        accountRlIncome.setOnClickListener(clickListener);
        accountRlAll.setOnClickListener(clickListener);
    }

    @Override
    protected void initD() {
    }

    /**
     * This is initialised with the field, before initV runs, so it is already set when initV
     * attaches it to the three rows.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                // Row ids map to page numbers: the outcome row to 1, the income row to 0 and the
                // all row to 2, matching the fragment order.
                case R.id.account_rl_outcome:
                    setCurrentItem(1);
                    break;
                case R.id.account_rl_income:
                    setCurrentItem(0);
                    break;
                case R.id.account_rl_all:
                    setCurrentItem(2);
                    break;
            }
        }
    };

    /**
     * Moves the pager to the page and highlights its tab: that tab's text turns frameBlue and its
     * indicator shows, while the other two turn tBlack with their indicators gone.
     */
    private void setCurrentItem(int position) {
        // Values below 0 or above the pager's child count fall back to page 0; the bound is
        // checked against getChildCount, not the adapter's page count.
        if (position < 0 || position > accountCvpList.getChildCount()) {
            position = 0;
        }
        accountCvpList.setCurrentItem(position);
        if (position == 1) {// 支出
            accountTvOutcome.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            accountVOutcome.setVisibility(View.VISIBLE);
            accountTvIncome.setTextColor(ContextCompat.getColor(mContext, R.color.tBlack));
            accountVIncome.setVisibility(View.GONE);
            accountTvAll.setTextColor(ContextCompat.getColor(mContext, R.color.tBlack));
            accountVAll.setVisibility(View.GONE);
        } else if (position == 0) {// 收入
            accountTvOutcome.setTextColor(ContextCompat.getColor(mContext, R.color.tBlack));
            accountVOutcome.setVisibility(View.GONE);
            accountTvIncome.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            accountVIncome.setVisibility(View.VISIBLE);
            accountTvAll.setTextColor(ContextCompat.getColor(mContext, R.color.tBlack));
            accountVAll.setVisibility(View.GONE);
        } else {// 全部
            accountTvOutcome.setTextColor(ContextCompat.getColor(mContext, R.color.tBlack));
            accountVOutcome.setVisibility(View.GONE);
            accountTvIncome.setTextColor(ContextCompat.getColor(mContext, R.color.tBlack));
            accountVIncome.setVisibility(View.GONE);
            accountTvAll.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            accountVAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void httpSuccess(int what, JSONObject jsonObject) {

    }

    @Override
    protected void httpFail(int what, JSONObject jsonObject) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_mine_account_detail;
    }
}
