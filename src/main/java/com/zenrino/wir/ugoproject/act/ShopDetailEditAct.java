/*
 * Hosts two fragments in a swipeable pager and keeps a two-tab header (goods and photo) in step
 * with whichever page is showing. Tapping a tab and swiping a page both go through setCurrentItem,
 * which moves the pager and restyles the header, so the highlighted tab always follows the visible
 * page. The screen loads no data, and its HTTP callbacks do nothing.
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
import com.zenrino.wir.ugoproject.frg.ShopDetailEditGoodsFrg2;
import com.zenrino.wir.ugoproject.frg.ShopDetailEditPhotoFrg;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailEditAct extends WhiteToolAct {

    @BindView(R.id.evaluate_tv_goods)
    TextView evaluateTvGoods;
    @BindView(R.id.evaluate_v_goods)
    View evaluateVGoods;
    @BindView(R.id.evaluate_rl_goods)
    RelativeLayout evaluateRlGoods;
    @BindView(R.id.evaluate_tv_photo)
    TextView evaluateTvPhoto;
    @BindView(R.id.evaluate_v_photo)
    View evaluateVPhoto;
    @BindView(R.id.evaluate_rl_photo)
    RelativeLayout evaluateRlPhoto;
    @BindView(R.id.vp_shop_detail_edit)
    CustomViewPager vpShopDetailEdit;
    /**
     * The order of this list fixes the page indexes: 0 is the goods fragment and 1 is the photo
     * fragment. The tab clicks and the header styling in setCurrentItem both rely on these
     * indexes.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private CustomViewPagerAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.act_shop_detail_edit;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {

        setTitle("商家详情");

        // Explicit indexes 0 and 1 on an empty list put each fragment at the page number its tab
        // uses.
        mFragmentList.add(0, new ShopDetailEditGoodsFrg2());
        mFragmentList.add(1, new ShopDetailEditPhotoFrg());


        mAdapter = new CustomViewPagerAdapter(getSupportFragmentManager(), mFragmentList);

        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
        // not destroy and rebuild either page.
        vpShopDetailEdit.setOffscreenPageLimit(2);
        vpShopDetailEdit.setAdapter(mAdapter);

        vpShopDetailEdit.setSlideEnable(true);

        // Styles the header for page 0 at start-up, because the page-change listener is added only
        // afterwards and reacts only to later changes.
        setCurrentItem(0);
        vpShopDetailEdit.setCurrentItem(0);
        vpShopDetailEdit.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe goes through the same helper as a tab click, so the tab highlight
                // follows the page.
                setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //设置点击事件
        evaluateRlGoods.setOnClickListener(clickListener);
        evaluateRlPhoto.setOnClickListener(clickListener);
    }

    /**
     * Maps a header tap to a page index: the goods row gives 0 and the photo row gives 1. Any
     * other view id is ignored.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.evaluate_rl_goods:
                    setCurrentItem(0);
                    break;
                case R.id.evaluate_rl_photo:
                    setCurrentItem(1);
                    break;
            }
        }
    };

    /**
     * Clamps the index against the pager's attached child views, not the adapter's page count; for
     * example, -1 becomes 0.
     */
    private void setCurrentItem(int position) {
        if (position < 0 || position > vpShopDetailEdit.getChildCount()) {
            position = 0;
        }
        vpShopDetailEdit.setCurrentItem(position);
        // Page 0 gives the goods text the blue color and shows its underline view while the photo
        // tab turns black with no underline. Any other index reverses this.
        if (position == 0) {
            evaluateTvGoods.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            evaluateVGoods.setVisibility(View.VISIBLE);
            evaluateTvPhoto.setTextColor(ContextCompat.getColor(mContext, R.color.tBlack));
            evaluateVPhoto.setVisibility(View.GONE);
        } else {
            evaluateTvGoods.setTextColor(ContextCompat.getColor(mContext, R.color.tBlack));
            evaluateVGoods.setVisibility(View.GONE);
            evaluateTvPhoto.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            evaluateVPhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The data and HTTP hooks of the base screen are left empty because this screen loads nothing
     * itself.
     */
    @Override
    protected void initD() {

    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject res) {

    }

    @Override
    protected void httpFail(int requestCode, JSONObject res) {

    }

}
