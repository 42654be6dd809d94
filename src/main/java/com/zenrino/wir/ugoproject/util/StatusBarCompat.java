/*
 * Adjusts the status bar for each Android version. It can color the bar, or make it transparent so
 * content lays out underneath. Under a transparent bar it can pad or fill the top of a fragment.
 * It can also switch to dark icons through the 6.0 system flag or through the MIUI and Flyme
 * window extensions, reached by reflection. getStatusBarHeight supplies the bar height for the 4.4
 * colored view and the fragment adjustments. The vendor methods return false instead of throwing
 * when their fields or methods are absent.
 */
package com.zenrino.wir.ugoproject.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏：着色、透明（沉浸式）、黑字（小米、魅族、6.0 以上）
 */
public class StatusBarCompat {

    /**
     * 给 activity 的状态栏着色。
     * 5.0 以上直接设置窗口状态栏颜色，返回 null；
     * 4.4 在内容区顶部放一个状态栏高的色块，返回这个 view；更低的版本不处理，返回 null。
     */
    public static View compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The color shows only when the window draws system bar backgrounds and is not
            // translucent.
            activity.getWindow().setStatusBarColor(statusColor);
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(statusColor);
            // Added as the last child of the content view at full width, so it sits at the top.
            // Each call adds another view.
            contentView.addView(statusBarView, lp);
            return statusBarView;
        }
        return null;
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面。在 setContentView 之前调用。
     */
    public static void compatTransStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag must be off for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets content extend under the status bar. LAYOUT_STABLE keeps the
            // layout insets steady when the bar shows or hides.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Needed for the window to paint the bar in its status bar color, which here is
            // transparent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4 has no status bar color API, only the translucent flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 宿主 activity 是透明状态栏时，给 fragment 的状态栏位置处理颜色。
     *
     * @param isTranslucent true 内容直接延伸到状态栏下面，不做处理；
     *                      false 在 fragment 内容顶部空出状态栏的高度，并涂成 color
     *                      （fragment 根布局为竖直 LinearLayout 时插入一个色块，否则加顶部内边距）
     */
    public static void compatTransFragment(Fragment fragment, boolean isTranslucent, int color) {
        // With isTranslucent true, the fragment content is meant to sit under the bar, so nothing
        // is added.
        if (isTranslucent || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        View root = fragment.getView();
        if (root == null || fragment.getActivity() == null) {
            return;
        }
        int height = getStatusBarHeight(fragment.getActivity());
        // Inserting at index 0 of a vertical LinearLayout pushes the existing children down by the
        // bar height.
        if (root instanceof LinearLayout && ((LinearLayout) root).getOrientation() == LinearLayout.VERTICAL) {
            View statusBarView = new View(fragment.getActivity());
            statusBarView.setBackgroundColor(color);
            ((LinearLayout) root).addView(statusBarView, 0,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            // Adds to the existing top padding, so two calls pad twice. The color is not used on
            // this path.
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + height,
                    root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    /**
     * 6.0 以上状态栏黑字
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // The OR keeps the other system UI flags that are already set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 6.0 以上状态栏黑字，并把状态栏设成 color
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setStatusBarLightMode(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // Clears translucency and enables bar backgrounds so the new color shows behind the
            // dark icons.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            setStatusBarLightMode(activity);
        }
    }

    /**
     * 小米 MIUI 状态栏黑字（MIUI 的窗口扩展标记）
     *
     * @return 是 MIUI 并且设置成功时为 true
     */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        Class<? extends Window> clazz = window.getClass();
        try {
            // Loading this class fails where it does not exist, and the exception lands in the
            // catch below.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            // setExtraFlags takes a value and a mask. The mask selects the dark-mode bit, and the
            // value either sets it or, when 0, clears it.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
            }
            return true;
        } catch (Exception e) {
            // 不是 MIUI
            return false;
        }
    }

    /**
     * 魅族 Flyme 状态栏黑字（WindowManager.LayoutParams 上的 meizuFlags）
     *
     * @return 是 Flyme 并且设置成功时为 true
     */
    public static boolean FlymeSetStatusBarLightMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // Static field, so the instance argument is null.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            // lp is the window's attributes object, and setAttributes is called to apply the
            // changed flags.
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            // 不是 Flyme
            return false;
        }
    }

    /**
     * 状态栏高度，单位 px
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // getIdentifier returns 0 when the resource is missing, which leaves the height at 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
