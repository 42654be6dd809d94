/*
 * Shows the detail page for one seller, whose destination id arrives in the launching intent.
 * initData requests that record, and httpSuccess parses the reply into shopDetailHotInfo, then
 * fills the header, the product grid, the tag grid and the comment preview. Most click handlers
 * and the favourite menu read shopDetailHotInfo, so they depend on that first reply having
 * arrived. Scrolling fades the toolbar from transparent to white and swaps the back icon, the
 * button row and the menu group, while isTop keeps the detail/review tab highlight in step. When
 * the page is opened through the result-returning start, tapping the address finishes the page and
 * hands the seller's coordinates back to the caller.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.SellerTypeTagAdapter;
import com.zenrino.wir.ugoproject.adapter.ShopDetailHotAdapter;
import com.zenrino.wir.ugoproject.adapter.ShopDetailRateAdapter;
import com.zenrino.wir.ugoproject.base.BaseActNetWork;
import com.zenrino.wir.ugoproject.data.GoodsInfo;
import com.zenrino.wir.ugoproject.data.SellerTypeTagInfo;
import com.zenrino.wir.ugoproject.data.ShopDetailHotInfo;
import com.zenrino.wir.ugoproject.data.ShopDetailRateInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ShopGoodsInterface so that ShopDetailRateAdapter can call back into showPhoto when a
 * photo in a comment is tapped.
 */
public class ShopDetailAct extends BaseActNetWork implements ShopDetailRateAdapter.ShopGoodsInterface {
    /**
     * Destination id read from the "did" extra, or -1 when the extra is absent. It is sent as dId
     * to load the page and as cId or objId to remove or add a favourite.
     */
    long did;
    @BindView(R.id.nsv_home)
    NestedScrollView nsvHome;
    @BindView(R.id.v_tool_top)
    View vToolTop;
    @BindView(R.id.toolbar_ll_button)
    LinearLayout toolbarLlButton;
    @BindView(R.id.shop_detail_rv_list)
    RecyclerView shopDetailRvList;
    @BindView(R.id.shop_rv_type)
    RecyclerView shopDetailRvType;
    @BindView(R.id.shop_detail_rv_list2)
    RecyclerView shopDetailRvList2;
    @BindView(R.id.shop_tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.shop_iv_cover_img)
    ImageView shopIvCoverImg;
    @BindView(R.id.shop_tv_title)
    TextView shopTvTitle;
    @BindView(R.id.shop_rb_star)
    RatingBar shopRbStar;
    @BindView(R.id.shop_tv_volume)
    TextView shopTvVolume;
    @BindView(R.id.shop_detail_tv_loc)
    TextView shopDetailTvLoc;
    @BindView(R.id.shop_detail_iv_call)
    ImageView shopDetailIvCall;
    @BindView(R.id.shop_tv_rate_num)
    TextView shopTvRateNum;
    @BindView(R.id.shop_tv_look_all)
    TextView shopTvLookAll;
    @BindView(R.id.shop_tv_pay)
    TextView shopTvPay;
    @BindView(R.id.evaluate_rl_rate)
    RelativeLayout evaluateRlRate;
    @BindView(R.id.evaluate_tv_detail)
    TextView evaluateTvDetail;
    @BindView(R.id.evaluate_v_detail)
    View evaluateVDetail;
    @BindView(R.id.evaluate_tv_rate)
    TextView evaluateTvRate;
    @BindView(R.id.evaluate_v_rate)
    View evaluateVRate;
    ShopDetailHotAdapter shopDetailHotAdapter;
    ShopDetailRateAdapter shopDetailRateAdapter;
    /**
     * Stays null until the what == 1 response is parsed. Every handler that reads it, except pay,
     * assumes that response has already arrived.
     */
    ShopDetailHotInfo shopDetailHotInfo;
    /**
     * Created in initView, and only ever appended to by httpSuccess before it is handed to the
     * product adapter.
     */
    List<GoodsInfo> shopDetailHotItemInfoList;
    /**
     * Assigned in onCreateOptionsMenu and then used by both the scroll listener and httpSuccess to
     * change menu visibility and the favourite icon.
     */
    Menu menuCollect;
    /**
     * Serves as the request code for startActivityForResult and also as the result code passed to
     * setResult when coordinates are returned.
     */
    public static final int GOMAP = 852;

    /**
     * True while the scroll offset is under 100. Only the change from false back to true
     * re-highlights the detail tab.
     */
    boolean isTop = true;
    DoublePromptDialog doublePromptDialog;
    /**
     * Holds -1 unless the three-argument start was used, which always stores 2. A value of 2 makes
     * an address tap return the coordinates instead of opening the map.
     */
    int type ;//2是选择地点进入
    /**
     * Passing true colours the detail tab blue with its underline shown and dims the review tab.
     * Passing false does the reverse. The hidden underline uses INVISIBLE rather than GONE, so the
     * tab layout keeps its size.
     */
    private void changeStatus(boolean b) {
        if (b) {
            evaluateTvDetail.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            evaluateVDetail.setVisibility(View.VISIBLE);
            evaluateTvRate.setTextColor(ContextCompat.getColor(mContext, R.color.tBlack));
            evaluateVRate.setVisibility(View.INVISIBLE);
        } else {
            evaluateTvDetail.setTextColor(ContextCompat.getColor(mContext, R.color.tBlack));
            evaluateVDetail.setVisibility(View.INVISIBLE);
            evaluateTvRate.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            evaluateVRate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets no "type" extra, so type reads -1 and an address tap opens the map page.
     */
    public static void start(Activity activity, long did) {
        Intent intent = new Intent(activity, ShopDetailAct.class);
        intent.putExtra("did", did);
        activity.startActivity(intent);
    }

    /**
     * Stores 2 in "type" whatever the type argument is, and starts the page for a result with
     * GOMAP so the caller can receive lat/lng.
     */
    public static void start(Activity activity, long did,int type) {
        Intent intent = new Intent(activity, ShopDetailAct.class);
        intent.putExtra("did", did);
        intent.putExtra("type", 2);
        activity.startActivityForResult(intent, GOMAP);
    }

    @Override
    protected int getContentViewLayoutID() {
        // Clears the inherited statusBarCompat flag and applies a transparent status bar directly
        // before the layout id is returned.
        statusBarCompat = false;//禁用沉侵式
        StatusBarCompat.compatTransStatusBar(this);
        return R.layout.act_shop_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The && short-circuits, so Flyme light mode is tried only if the MIUI call returns false.
        // The standard light-mode call runs only when both return false and the API level is 23 or
        // higher.
        if (!StatusBarCompat.MIUISetStatusBarLightMode(mActivity, true) && !StatusBarCompat.FlymeSetStatusBarLightMode(mActivity, true)) {
            if (Build.VERSION.SDK_INT >= 23) {
                StatusBarCompat.setStatusBarLightMode(mActivity);
            }
        }
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.mipmap.app_return_white);
            toolbarLlButton.setVisibility(View.GONE);
            // Both bars start at alpha 0 because the page opens scrolled to the top.
            mToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            vToolTop.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Here i1 is the new vertical scroll offset. It drives both the bar opacity and the
            // icon/menu swap.
            nsvHome.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                    // Alpha is i1 * 255 / 200 using integer math, so i1 = 50 gives 63 and i1 = 100
                    // gives 127. From 200 onward the bars stay fully opaque.
                    if (i1 < 200) {
                        mToolbar.setBackgroundColor(Color.argb(i1 * 255 / 200, 255, 255, 255));
                        vToolTop.setBackgroundColor(Color.argb(i1 * 255 / 200, 255, 255, 255));
                    } else {
                        mToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        vToolTop.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                    // Under 100 the header sits over the cover image: white back icon, button row
                    // hidden, menu group 0 shown. At 100 or more the dark back icon and the button
                    // row take over, and the menu group is hidden.
                    if (i1 < 100) {
                        // The detail tab is re-highlighted only on the transition back to the top.
                        // A review-tab selection therefore lasts until the user scrolls back up.
                        if (!isTop) {
                            LOG.UGO("变成顶部");
                            isTop = true;
                            changeStatus(isTop);
                        }
                        mToolbar.setNavigationIcon(R.mipmap.app_return_white);
                        toolbarLlButton.setVisibility(View.GONE);
                        menuCollect.setGroupVisible(0, true);

                    } else {
                        if (isTop) {
                            LOG.UGO("变成不是顶部");
                            // Leaving the top only clears the flag and does not change the tab
                            // highlight.
                            isTop = false;
                        }
                        mToolbar.setNavigationIcon(R.mipmap.app_return);
                        toolbarLlButton.setVisibility(View.VISIBLE);
                        menuCollect.setGroupVisible(0, false);
                    }
                }
            });
        }
        // A single dialog instance is built once and reused for every call confirmation.
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
        // The list must exist before the first response runs addAll on it.
        shopDetailHotItemInfoList = new ArrayList<>();
        initRv();
        shopTvPay.setOnClickListener(clickListener);
        shopDetailIvCall.setOnClickListener(clickListener);
        shopDetailTvLoc.setOnClickListener(clickListener);
        evaluateRlRate.setOnClickListener(clickListener);
        shopTvLookAll.setOnClickListener(clickListener);
        // Starts at the top so the scroll position matches the transparent toolbar set above.
        nsvHome.setScrollY(0);

    }

    /**
     * One handler is shared by the five clickable views registered in initView, and it dispatches
     * on the view id.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.shop_tv_pay:
                    // The null check makes a pay tap do nothing until the detail response has been
                    // parsed.
                    if (shopDetailHotInfo != null) {
                        PayMoneyAct.start(mActivity, shopDetailHotInfo.getUId(), shopDetailHotInfo.getDId(), shopDetailHotInfo.getTitle(), shopDetailHotInfo.getHeadIco());
                    }

                    break;
                case R.id.shop_detail_iv_call:
                    // An empty phone number shows a toast. Otherwise a confirmation dialog opens,
                    // and only sure() launches ACTION_DIAL, which fills in the dialer without
                    // placing the call.
                    if (shopDetailHotInfo == null) {
                        break;
                    }
                    if (!TextUtils.isEmpty(shopDetailHotInfo.getTel())) {
                        doublePromptDialog.show("是否拨打" + shopDetailHotInfo.getTel(),
                                new DoublePromptDialog.OnDialogListener() {
                                    @Override
                                    public void sure() {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopDetailHotInfo.getTel()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                    } else {
                        ToastUtil.showToast("该商家未提供电话");
                    }
                    break;
                case R.id.shop_detail_tv_loc:
                    // With type other than 2, a tap opens the map page centred on the seller. With
                    // type 2, lat/lng go into the result only when both are non-null, but finish()
                    // runs either way, so missing coordinates close the page without setting a
                    // result.
                    if (shopDetailHotInfo == null) {
                        break;
                    }
                    if (type != 2) {
                        if (shopDetailHotInfo.getLat() != null && shopDetailHotInfo.getLng() != null) {
                            SelfDAMapAct.start(mActivity, new LatLng(shopDetailHotInfo.getLat(), shopDetailHotInfo.getLng()));
                        }
                    }else {
                        Intent intent = new Intent();
                        if (shopDetailHotInfo.getLat()!=null&&shopDetailHotInfo.getLng()!=null) {
                            intent.putExtra("lat",shopDetailHotInfo.getLat());
                            intent.putExtra("lng",shopDetailHotInfo.getLng());
                            setResult(GOMAP,intent);
                        }
                        finish();
                    }

                    break;
                case R.id.evaluate_rl_rate:
                    // Highlights the review tab and scrolls the page to its end.
                    changeStatus(false);
                    nsvHome.fullScroll(NestedScrollView.FOCUS_DOWN);
                    break;
                case R.id.shop_tv_look_all:
                    // Copies the full comment list, not the two-item preview, into an ArrayList
                    // for ShopCommentAct.
                    ArrayList<ShopDetailRateInfo> shopDetailRateInfos = new ArrayList<>();
                    shopDetailRateInfos.addAll(shopDetailHotInfo.getComment());
                    ShopCommentAct.start(mActivity, shopDetailRateInfos);
                    break;
            }
        }
    };

    /**
     * The adapter is created only once a non-empty tag string arrives, and it is rebuilt with a
     * layout manager sized to the tag count.
     */
    SellerTypeTagAdapter sellerTypeTagAdapter;
    List<SellerTypeTagInfo> sellerTypeTagInfos = new ArrayList<>();

    /**
     * Products go in a two-column grid and comments in a vertical list. The rate adapter receives
     * this activity as its callback so photo taps reach showPhoto.
     */
    private void initRv() {
        shopDetailHotAdapter = new ShopDetailHotAdapter(mContext);
        shopDetailRvList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        shopDetailRvList.setAdapter(shopDetailHotAdapter);
        shopDetailRateAdapter = new ShopDetailRateAdapter(mContext);
        shopDetailRateAdapter.setShopGoodsInterface(this);
        shopDetailRvList2.setLayoutManager(new LinearLayoutManager(mContext));
        shopDetailRvList2.setAdapter(shopDetailRateAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collect, menu);
        // Kept so that later code can change the favourite icon and hide or show group 0.
        menuCollect = menu;
        if (shopDetailHotInfo != null && shopDetailHotInfo.getIscollections()) {
            menu.getItem(0).setIcon(R.mipmap.scenery_collect);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If the seller is currently a favourite, the icon switches to uncollected and a delete
        // request is sent. Otherwise the icon switches to collected and an add request is sent.
        // The local flag flips immediately, without waiting for the server reply.
        if (item.getItemId() == R.id.menu_collect && shopDetailHotInfo != null) {
            if (shopDetailHotInfo.getIscollections()) {
                menuCollect.getItem(0).setIcon(R.mipmap.scenery_uncollect);
                delCollect(shopDetailHotInfo.getDId());
            } else {
                menuCollect.getItem(0).setIcon(R.mipmap.scenery_collect);
                addCollect(shopDetailHotInfo.getDId());
            }
            shopDetailHotInfo.setIscollections(!shopDetailHotInfo.getIscollections());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends cId with request id 3, which matches the what == 3 branch in httpSuccess.
     */
    private void delCollect(Long did) {
        HashMap<String, String> isLoginHashMap = CONSTANT.isLoginHashMap(true);
        isLoginHashMap.put("cId", did + "");
        ActionHelper.request(1, 3, "/collections/delCollections.do", isLoginHashMap, this);
    }

    /**
     * Sends objId plus type "2" with request id 4, which matches the what == 4 branch.
     */
    private void addCollect(Long did) {
        HashMap<String, String> isLoginHashMap = CONSTANT.isLoginHashMap(true);
        isLoginHashMap.put("objId", did + "");
        isLoginHashMap.put("type", "2");
        ActionHelper.request(1, 4, "/collections/addCollections.do", isLoginHashMap, this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Both extras fall back to -1 when absent.
        did = intent.getLongExtra("did", -1);
        type = intent.getIntExtra("type",-1);
        LOG.UGO("did:" + did);
        getBaseData();
    }

    private void getBaseData() {
        HashMap<String, String> isLoginHashMap = CONSTANT.isLoginHashMap(true);
        isLoginHashMap.put("dId", did + "");
        // Request id 1 routes the reply to the main branch of httpSuccess.
        ActionHelper.request(1, 1, "/destination/v2/getdestinationInfo.do", isLoginHashMap, this);
    }

    @Override
    protected void httpSuccess(int what, JSONObject status) {
        if (what == 1) {
            LOG.UGO(status.toString());
            // Parses the nested data.destination object into ShopDetailHotInfo, which every later
            // step reads.
            shopDetailHotInfo = JSON.parseObject(status.getJSONObject("data").getJSONObject("destination").toJSONString(), ShopDetailHotInfo.class);
            BitmapUtil.LoadImgFitXY(mContext, "http://api.shop.example" + shopDetailHotInfo.getHeadIco(), shopIvCoverImg);
            shopTvTitle.setText(shopDetailHotInfo.getTitle());
            shopTvVolume.setText("成交量" + shopDetailHotInfo.getTransactionNumber());
            shopDetailTvLoc.setText(shopDetailHotInfo.getAddress());
            // Appends to the list without clearing it, then hands the list to the product grid.
            shopDetailHotItemInfoList.addAll(shopDetailHotInfo.getProduct());
            shopDetailHotAdapter.setNewData(shopDetailHotItemInfoList);
            tvIntroduce.setText(shopDetailHotInfo.getIntroduce());
            if (!TextUtils.isEmpty(shopDetailHotInfo.getTag()))
            {
                String[] split = shopDetailHotInfo.getTag().split(",");
                for (String s : split) {
                    sellerTypeTagInfos.add(new SellerTypeTagInfo(s,false));
                }
                // The column count equals the tag count up to a cap of 3. For example, "a,b" gives
                // 2 columns, while "a,b,c,d,e" gives 3 columns and wraps onto a second row.
                if (sellerTypeTagInfos.size()<=3) {
                    shopDetailRvType.setLayoutManager(new GridLayoutManager(mContext,sellerTypeTagInfos.size()));
                    sellerTypeTagAdapter = new SellerTypeTagAdapter(mContext);
                    shopDetailRvType.setAdapter(sellerTypeTagAdapter);
                }else {
                    shopDetailRvType.setLayoutManager(new GridLayoutManager(mContext,3));
                    sellerTypeTagAdapter = new SellerTypeTagAdapter(mContext);
                    shopDetailRvType.setAdapter(sellerTypeTagAdapter);
                }
                sellerTypeTagAdapter.setNewData(sellerTypeTagInfos);
            }



            // With more than two comments, only the first two are shown and the look-all link
            // appears. For example, 5 comments show 2 and the label reads 5. With two or fewer,
            // all are shown and the link is hidden.
            if (shopDetailHotInfo.getComment().size() > 2) {
                List<ShopDetailRateInfo> shopDetailRateInfos = new ArrayList<>();
                shopDetailRateInfos.add(shopDetailHotInfo.getComment().get(0));
                shopDetailRateInfos.add(shopDetailHotInfo.getComment().get(1));
                shopDetailRateAdapter.setNewData(shopDetailRateInfos);
                shopTvLookAll.setVisibility(View.VISIBLE);
            } else {
                shopDetailRateAdapter.setNewData(shopDetailHotInfo.getComment());
                shopTvLookAll.setVisibility(View.GONE);
            }
            // Sets the menu icon from the server's favourite flag, which onOptionsItemSelected
            // later toggles.
            if (menuCollect == null) {
                // 菜单还没创建，创建时再设图标
            } else if (shopDetailHotInfo.getIscollections()) {//已收藏
                menuCollect.getItem(0).setIcon(R.mipmap.scenery_collect);
            } else {//未收藏
                menuCollect.getItem(0).setIcon(R.mipmap.scenery_uncollect);
            }
            // The count comes from the full comment list, not from the preview.
            shopTvRateNum.setText("评价(" + shopDetailHotInfo.getComment().size() + ")");
        } else if (what == 3) {
            //取消收藏
            LOG.HTTP("取消收藏成功");
        } else if (what == 4) {
            //收藏成功
            LOG.HTTP("收藏成功");
        }
    }

    /**
     * Failures of the detail, delete and add requests all end here. A failed delete or add
     * restores the favourite flag and icon.
     * The what 3 and 4 success branches above only write a log line.
     */
    @Override
    protected void httpFail(int what, JSONObject jsonO) {
        if ((what == 3 || what == 4) && shopDetailHotInfo != null) {
            boolean collected = what == 3;
            shopDetailHotInfo.setIscollections(collected);
            if (menuCollect != null) {
                menuCollect.getItem(0).setIcon(collected ? R.mipmap.scenery_collect : R.mipmap.scenery_uncollect);
            }
        }
    }

    @Override
    public void showPhoto(String url) {
        BigPhotoAct.start(mActivity, url);
    }
}
