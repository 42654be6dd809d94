/*
 * Shows four full-screen tutorial overlays, each a PopupWindow anchored at the bottom of the given
 * view. Taps on the root layout step through guide images, and the tap on the last image dismisses
 * the window. Each overlay has its own pair of fields: a layout inflated on first use and kept for
 * later showings, and a PopupWindow built anew on every showing that is not already visible. Click
 * handlers close their overlay through hideView. The home and target overlays have two images,
 * business has three, and the me overlay is a single screen closed by one tap.
 */
package com.zenrino.wir.ugoproject.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

/**
 * 引导教学弹窗，点击依次切换引导图，最后一张点击后关闭
 */

public class TeachPopUtil {

    Context mContext;
    LayoutInflater mLayoutInflater;

    public TeachPopUtil(Context context, LayoutInflater layoutInflater) {
        // Delegates to the three-argument constructor with false.
        this(context, layoutInflater, false);
    }

    public TeachPopUtil(Context context, LayoutInflater layoutInflater, boolean isRecording) {
        this.mContext = context;
        this.mLayoutInflater = layoutInflater;
    }

    /**
     * vHome keeps the inflated home layout across showings; popHome is the window of the latest
     * showing and is the one the click handler dismisses.
     */
    View vHome = null;
    PopupWindow popHome = null;

    public void showPopHome(View v) {
        // Returning while the window is up keeps a second call from stacking another overlay on
        // top or rebinding the click handler.
        if (popHome != null && popHome.isShowing()) {
            return;
        }
        // The layout is inflated once and reused, so image visibility is reset to the first image
        // on each showing.
        if (vHome == null) {
            vHome = mLayoutInflater.inflate(R.layout.v_teach_pop_home, null);
            // Measuring with UNSPECIFIED lets the detached view compute its natural size before it
            // is placed in a window.
            vHome.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        RelativeLayout rlBase = (RelativeLayout) vHome.findViewById(R.id.rl_base);
        final ImageView ivHome1 = (ImageView) vHome.findViewById(R.id.iv_home_1);
        final ImageView ivHome2 = (ImageView) vHome.findViewById(R.id.iv_home_2);
        ivHome1.setVisibility(View.VISIBLE);
        ivHome2.setVisibility(View.GONE);
        // The listener is replaced on each showing, and it reads the popHome field at click time,
        // so it dismisses the window created below rather than an earlier one.
        rlBase.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Two-step cycle: the first tap swaps image 1 for image 2, and the second tap
                // restores image 1 for the next showing and dismisses the window. If neither image
                // is visible, a tap does nothing.
                if (ivHome1.getVisibility() == View.VISIBLE) {
                    ivHome1.setVisibility(View.GONE);
                    ivHome2.setVisibility(View.VISIBLE);
                } else if (ivHome2.getVisibility() == View.VISIBLE) {
                    ivHome1.setVisibility(View.VISIBLE);
                    ivHome2.setVisibility(View.GONE);
                    hideView(popHome);
                }
            }
        });
        // The window is created after the listener is bound, and passing true makes it focusable
        // so it receives input while it is shown.
        popHome = new PopupWindow(vHome, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popHome.setOutsideTouchable(true);
        //必须要给它设背景，否则外面点击无效。
        popHome.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置位置
        popHome.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    View vTarget = null;
    PopupWindow popTarget = null;

    /**
     * Same flow as showPopHome, using the target layout and its two images.
     */
    public void showPopTarget(View v) {
        if (popTarget != null && popTarget.isShowing()) {
            return;
        }
        if (vTarget == null) {
            vTarget = mLayoutInflater.inflate(R.layout.v_teach_pop_target, null);
            vTarget.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        RelativeLayout rlBase = (RelativeLayout) vTarget.findViewById(R.id.rl_base);
        final ImageView ivTarget1 = (ImageView) vTarget.findViewById(R.id.iv_target_1);
        final ImageView ivTarget2 = (ImageView) vTarget.findViewById(R.id.iv_target_2);
        ivTarget1.setVisibility(View.VISIBLE);
        ivTarget2.setVisibility(View.GONE);
        rlBase.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Same two-step cycle as the home overlay: image 1, then image 2, then reset and
                // dismiss.
                if (ivTarget1.getVisibility() == View.VISIBLE) {
                    ivTarget1.setVisibility(View.GONE);
                    ivTarget2.setVisibility(View.VISIBLE);
                } else if (ivTarget2.getVisibility() == View.VISIBLE) {
                    ivTarget1.setVisibility(View.VISIBLE);
                    ivTarget2.setVisibility(View.GONE);
                    hideView(popTarget);
                }
            }
        });
        popTarget = new PopupWindow(vTarget, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popTarget.setOutsideTouchable(true);
        //必须要给它设背景，否则外面点击无效。
        popTarget.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置位置
        popTarget.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    View vBusiness = null;
    PopupWindow popBusiness = null;

    /**
     * Same flow as showPopHome, but it steps through three images.
     */
    public void showPopBusiness(View v) {
        if (popBusiness != null && popBusiness.isShowing()) {
            return;
        }
        if (vBusiness == null) {
            vBusiness = mLayoutInflater.inflate(R.layout.v_teach_pop_business, null);
            vBusiness.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        RelativeLayout rlBase = (RelativeLayout) vBusiness.findViewById(R.id.rl_base);
        final ImageView ivBusiness1 = (ImageView) vBusiness.findViewById(R.id.iv_business_1);
        final ImageView ivBusiness2 = (ImageView) vBusiness.findViewById(R.id.iv_business_2);
        final ImageView ivBusiness3 = (ImageView) vBusiness.findViewById(R.id.iv_business_3);
        ivBusiness1.setVisibility(View.VISIBLE);
        ivBusiness2.setVisibility(View.GONE);
        ivBusiness3.setVisibility(View.GONE);
        rlBase.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Three-step cycle 1 → 2 → 3; the tap on image 3 resets to image 1 and dismisses
                // the window. Each branch sets all three visibilities, so exactly one image stays
                // shown.
                if (ivBusiness1.getVisibility() == View.VISIBLE) {
                    ivBusiness1.setVisibility(View.GONE);
                    ivBusiness2.setVisibility(View.VISIBLE);
                    ivBusiness3.setVisibility(View.GONE);
                } else if (ivBusiness2.getVisibility() == View.VISIBLE) {
                    ivBusiness1.setVisibility(View.GONE);
                    ivBusiness2.setVisibility(View.GONE);
                    ivBusiness3.setVisibility(View.VISIBLE);
                } else if (ivBusiness3.getVisibility() == View.VISIBLE) {
                    ivBusiness1.setVisibility(View.VISIBLE);
                    ivBusiness2.setVisibility(View.GONE);
                    ivBusiness3.setVisibility(View.GONE);
                    hideView(popBusiness);
                }
            }
        });
        popBusiness = new PopupWindow(vBusiness, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popBusiness.setOutsideTouchable(true);
        //必须要给它设背景，否则外面点击无效。
        popBusiness.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置位置
        popBusiness.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    View vMe = null;
    PopupWindow popMe = null;

    public void showPopMe(View v) {
        if (popMe != null && popMe.isShowing()) {
            return;
        }
        if (vMe == null) {
            vMe = mLayoutInflater.inflate(R.layout.v_teach_pop_me, null);
            vMe.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        RelativeLayout rlBase = (RelativeLayout) vMe.findViewById(R.id.rl_base);
        // There is no image sequence here, so any tap on the root layout closes the overlay.
        rlBase.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                hideView(popMe);
            }
        });
        popMe = new PopupWindow(vMe, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popMe.setOutsideTouchable(true);
        //必须要给它设背景，否则外面点击无效。
        popMe.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置位置
        popMe.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns true only when it dismissed a window that was showing; a null or hidden window gives
     * false and nothing changes.
     */
    public boolean hideView(PopupWindow popView) {
        if (popView != null && popView.isShowing()) {
            popView.dismiss();
            return true;
        }
        return false;
    }
}
