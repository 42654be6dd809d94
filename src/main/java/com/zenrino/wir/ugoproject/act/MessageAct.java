/*
 * Shows notices in two swipeable pages, unread first and read second, each a MessageListFrg told
 * by its arguments which set to list. initV builds both pages and hands them to the pager. It then
 * links three inputs to one routine: swiping fires onPageSelected, tapping either tab header fires
 * the click listener, and both call setCurrentItem. setCurrentItem moves the pager and restyles
 * the tab headers so the text colour and underline follow the shown page.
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
import com.zenrino.wir.ugoproject.frg.MessageListFrg;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知列表
 */

public class MessageAct extends WhiteToolAct {

    @BindView(R.id.message_rl_unread)
    RelativeLayout messageRlUnread;
    @BindView(R.id.message_rl_read)
    RelativeLayout messageRlRead;
    @BindView(R.id.message_cvp_list)
    CustomViewPager messageCvpList;
    @BindView(R.id.message_tv_read)
    TextView messageTvRead;
    @BindView(R.id.message_tv_unread)
    TextView messageTvUnread;
    @BindView(R.id.message_v_read)
    View messageVRead;
    @BindView(R.id.message_v_unread)
    View messageVUnread;

    private CustomViewPagerAdapter mAdapter;
    /**
     * Page order is fixed by the adds in initV: index 0 is the unread list and index 1 the read
     * list, and setCurrentItem relies on those indexes.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.act_message;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("消息通知");

        Fragment fragmentNew = new MessageListFrg();
        Bundle bundleNew = new Bundle();
        bundleNew.putBoolean("isRead", false);
        // The num extra is passed through unchanged to both pages; if the intent lacks it,
        // getStringExtra yields null and that null is stored.
        bundleNew.putString("num", getIntent().getStringExtra("num"));
        fragmentNew.setArguments(bundleNew);
        mFragmentList.add(fragmentNew);

        Fragment fragmentRead = new MessageListFrg();
        Bundle bundleRead = new Bundle();
        bundleRead.putBoolean("isRead", true);
        bundleRead.putString("num", getIntent().getStringExtra("num"));
        fragmentRead.setArguments(bundleRead);
        mFragmentList.add(fragmentRead);

        mAdapter = new CustomViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        // A limit of 3 is above the two pages, so neither page is torn down when the other is
        // shown.
        messageCvpList.setOffscreenPageLimit(3);
        messageCvpList.setAdapter(mAdapter);
        messageCvpList.setSlideEnable(true);
        // Called before the listener is attached, so the tab headers get their initial styling
        // directly rather than through onPageSelected.
        setCurrentItem(0);
        messageCvpList.setCurrentItem(0);
        messageCvpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        messageRlUnread.setOnClickListener(clickListener);
        messageRlRead.setOnClickListener(clickListener);
    }

    private void setCurrentItem(int position) {
        // The bound is the pager's attached child view count; positions below zero or above it
        // fall back to page 0.
        if (position < 0 || position > messageCvpList.getChildCount())
            position = 0;
        messageCvpList.setCurrentItem(position);
        // Page 1 highlights the read header and hides the unread underline, and page 0 does the
        // reverse. Any other position moves the pager but leaves the headers as they were.
        if (position == 1) {
            messageTvRead.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            messageVRead.setVisibility(View.VISIBLE);
            messageTvUnread.setTextColor(ContextCompat.getColor(mContext, R.color.tBlack));
            messageVUnread.setVisibility(View.GONE);
        } else if (position == 0) {
            messageTvRead.setTextColor(ContextCompat.getColor(mContext, R.color.tBlack));
            messageVRead.setVisibility(View.GONE);
            messageTvUnread.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            messageVUnread.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tab taps go through NoDoubleClickListener, whose onNoDoubleClick is used here; the tapped
     * view's id decides which page to show.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.message_rl_unread:
                    setCurrentItem(0);
                    break;
                case R.id.message_rl_read:
                    setCurrentItem(1);
                    break;
            }
        }
    };

    @Override
    protected void initD() {

    }

    @Override
    protected void httpSuccess(int reqType, JSONObject response) {

    }

    @Override
    protected void httpFail(int reqType, JSONObject response) {

    }
}
