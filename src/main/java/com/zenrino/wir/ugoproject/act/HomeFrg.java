/*
 * Builds the home screen: a title bar with city and weather, and a two-tab pager that hosts a
 * strategy page and a scenery page. initView creates both child fragments, wires their scroll
 * listeners, installs them in the pager and links the tab headers to the pager in both directions
 * through setCurrentItem. initData then shows the located city and asks AMapUtil for weather,
 * which arrives later through the searchWeather callback. The options menu starts a QR scan using
 * a custom capture screen.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.CustomViewPagerAdapter;
import com.zenrino.wir.ugoproject.base.BaseLazyFragment;
import com.zenrino.wir.ugoproject.emu.WeatherTypeEnum;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFrg extends BaseLazyFragment implements
        AMapUtil.WeatherInterface, NestedScrollView.OnScrollChangeListener {

    @BindView(R.id.tv_home_title_notop)
    TextView tvHomeTitleNotop;
    @BindView(R.id.home_tv_city)
    TextView homeTvCity;
    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.rl_weather)
    RelativeLayout rlWeather;
    @BindView(R.id.v_home_title_top)
    LinearLayout vHomeTitleTop;
    @BindView(R.id.home_cvp_list)
    CustomViewPager homeCvpList;
    @BindView(R.id.home_tv_strategy)
    TextView homeTvStrategy;
    @BindView(R.id.home_v_strategy)
    View homeVStrategy;
    @BindView(R.id.home_tv_scenery)
    TextView homeTvScenery;
    @BindView(R.id.home_v_scenery)
    View homeVScenery;
    @BindView(R.id.home_rl_strategy)
    RelativeLayout homeRlStrategy;
    @BindView(R.id.home_rl_scenery)
    RelativeLayout homeRlScenery;

    boolean isTop = true;
    private CustomViewPagerAdapter mAdapter;
    /**
     * Page order must match the indices used in setCurrentItem: index 0 is the strategy page and
     * index 1 the scenery page.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Both child fragments are kept as fields so their listeners can be attached before the pager
     * adapter ever shows them.
     */
    private HomeStrategyFrag strategyFrag;
    private HomeSceneryFrag sceneryFrag;

    @Override
    protected int getContentViewId() {
        return R.layout.frg_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On API 23 and above the status bar takes the gray color resource; older devices get a
        // fixed ARGB color literal instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.compatTransFragment(this, false, ContextCompat.getColor(getContext(), R.color.gray));
        } else {
            StatusBarCompat.compatTransFragment(this, false, 0x33333333);
        }

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);

        strategyFrag = new HomeStrategyFrag();
        strategyFrag.setOnScrollChangeListener(this);
        // The strategy page contains a horizontal list, and a horizontal drag on it would
        // otherwise also be read by the pager as a page swipe. Pager swiping is turned off while
        // that list is being dragged and turned back on once it settles or goes idle.
        strategyFrag.setHorizontalScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    homeCvpList.setSlideEnable(true);
                } else {
                    homeCvpList.setSlideEnable(false);
                }
            }
        });
        sceneryFrag = new HomeSceneryFrag();
        sceneryFrag.setOnScrollChangeListener(this);

        // Explicit indices make the tab order obvious; changing this order also requires swapping
        // the branches in setCurrentItem.
        mFragmentList.add(0, strategyFrag);
        mFragmentList.add(1, sceneryFrag);

        mAdapter = new CustomViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does not
        // rebuild a page or repeat its requests.
        homeCvpList.setOffscreenPageLimit(2);
        homeCvpList.setAdapter(mAdapter);
        homeCvpList.setSlideEnable(true);
        setCurrentItem(0);
        homeCvpList.setCurrentItem(0);
        homeCvpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab header highlight in step when the user swipes between pages rather
                // than tapping a tab.
                setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // All three views share one listener, which dispatches on the clicked view's id.
        homeRlStrategy.setOnClickListener(clickListener);
        homeRlScenery.setOnClickListener(clickListener);
        tvHomeTitleNotop.setOnClickListener(clickListener);
    }

    /**
     * Moves the pager to a page and restyles the two tab headers to match, so it serves both tab
     * taps and swipes. Position 0 highlights the strategy tab; any other accepted value highlights
     * the scenery tab.
     */
    private void setCurrentItem(int position) {
        int childNum = homeCvpList.getChildCount();
        // The bound is the pager's current number of attached child views, not the adapter count.
        // For example, -1 becomes 0, and with two attached children 3 also becomes 0.
        if (position < 0 || position > childNum) {
            position = 0;
        }
        homeCvpList.setCurrentItem(position);
        // The selected tab gets the tBlack text color and a visible underline view. The other tab
        // gets frameDeep text and an INVISIBLE underline, which still takes up layout space.
        if (position == 0) {
            homeTvStrategy.setTextColor(ContextCompat.getColor(getContext(), R.color.tBlack));
            homeVStrategy.setVisibility(View.VISIBLE);
            homeTvScenery.setTextColor(ContextCompat.getColor(getContext(), R.color.frameDeep));
            homeVScenery.setVisibility(View.INVISIBLE);
        } else {
            homeTvStrategy.setTextColor(ContextCompat.getColor(getContext(), R.color.frameDeep));
            homeVStrategy.setVisibility(View.INVISIBLE);
            homeTvScenery.setTextColor(ContextCompat.getColor(getContext(), R.color.tBlack));
            homeVScenery.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clicks arrive through onNoDoubleClick rather than onClick. The search title opens
     * SearchShopAct, and the two tab containers select page 0 or page 1.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_home_title_notop:
                    startAct(SearchShopAct.class);
                    break;
                case R.id.home_rl_strategy:
                    setCurrentItem(0);
                    break;
                case R.id.home_rl_scenery:
                    setCurrentItem(1);
                    break;
                default:
                    setCurrentItem(0);
                    break;
            }
        }
    };

    /**
     * Both child fragments send their NestedScrollView scroll events here, because initView passes
     * this fragment to their setOnScrollChangeListener.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    protected void initData() {
        // City and weather are filled in only when a location has already been recorded in
        // AMapUtil.locAddress; otherwise the weather block keeps whatever visibility the layout
        // gives it.
        if (AMapUtil.locAddress != null) {
            homeTvCity.setText(AMapUtil.locAddress.getCity());
            AMapUtil.searchWeather(mActivity, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu_more item starts the QR scan, and the call still falls through to super, so its
        // return value is what the caller receives.
        if (item.getItemId() == R.id.menu_more) {
            customScan();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 打开扫描界面扫描二维码
     */
    public void customScan() {
        // Scans QR formats only, with an empty prompt, camera 0 and no beep, using ScanQRAct as
        // the capture screen. The integrator is built on the host activity, so the scan result is
        // delivered to that activity and not to this fragment.
        new IntentIntegrator(mActivity)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES)
                .setPrompt("")
                .setCameraId(0)
                .setBeepEnabled(false)
                .setCaptureActivity(ScanQRAct.class)
                .initiateScan();
    }

    @Override
    public void searchWeather(String weather, String temperature) {
        // The weather block is revealed only once a result arrives. The icon is chosen by
        // WeatherTypeEnum from the same weather text shown in tvWeather.
        rlWeather.setVisibility(View.VISIBLE);
        tvWeather.setText(weather);
        // The unit is appended here, so a temperature of "25" is displayed as "25°C".
        tvTemperature.setText(temperature + "°C");
        ivWeather.setImageResource(WeatherTypeEnum.getImg(weather));
    }
}
