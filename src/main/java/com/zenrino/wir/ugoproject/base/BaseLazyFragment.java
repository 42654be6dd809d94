/*
 * Gives subclasses a layout built once per fragment instance, an initialisation that waits for
 * first visibility, and paired resume and pause callbacks. Two flags drive this: isInit makes
 * lazyInit run initView and initData once, and isLazyResumed makes onResumeLazy and onPauseLazy
 * strictly alternate. Visibility changes arrive through setUserVisibleHint and lifecycle changes
 * through onResume and onPause, and both routes go through resumeLazy and pauseLazy. The root view
 * outlives its view hierarchy and is handed back on the next onCreateView.
 */
package com.zenrino.wir.ugoproject.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.util.DialogUtil;
import com.zenrino.wir.ugoproject.util.TeachPopUtil;

/**
 * 懒加载的 fragment 基类：布局在 onCreateView 里建好并绑定 ButterKnife，
 * 等 fragment 第一次对用户可见时才调用 initView、initData（每个实例只调用一次）。
 * 放在 ViewPager 里时以 setUserVisibleHint 为准，不在 ViewPager 里时创建视图后立即初始化。
 * 初始化之后，可见且处于 resume 时回调 onResumeLazy，不可见或 pause 时回调 onPauseLazy。
 */
public abstract class BaseLazyFragment extends Fragment {

    protected Activity mActivity;
    protected DialogUtil loadDialog;
    protected TeachPopUtil teachPop;
    /**
     * 布局里 id 为 common_toolbar 的 Toolbar，没有时为 null
     */
    protected Toolbar mToolbar;

    private View rootView;
    private Unbinder mUnbinder;
    private Bundle mSavedInstanceState;
    /**
     * initView、initData 是否已经调用过
     */
    private boolean isInit = false;
    /**
     * 当前是否处于 onResumeLazy 之后
     */
    private boolean isLazyResumed = false;

    protected abstract int getContentViewId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 子类（HomeFrg、TargetFrg2）有自己的菜单
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating, binding and building the dialogs happen only on the first call. Later calls
        // reuse the same views, so content set up by initView stays.
        if (rootView == null) {
            rootView = inflater.inflate(getContentViewId(), container, false);
            mUnbinder = ButterKnife.bind(this, rootView);
            mToolbar = (Toolbar) rootView.findViewById(R.id.common_toolbar);
            if (loadDialog == null) {
                loadDialog = new DialogUtil(mActivity, mActivity.getLayoutInflater());
            }
            if (teachPop == null) {
                teachPop = new TeachPopUtil(mActivity, mActivity.getLayoutInflater());
            }
        } else {
            // ViewPager 销毁后重建视图时复用同一个布局，已初始化的内容保持不变
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // This is refreshed on every call, but initView only ever sees the bundle current at first
        // visibility.
        mSavedInstanceState = savedInstanceState;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Outside a ViewPager the hint stays at its default of true, so initialisation happens
        // right here. Hidden ViewPager pages wait for setUserVisibleHint.
        if (getUserVisibleHint()) {
            lazyInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            // 视图还没建好，onViewCreated 里再判断
            return;
        }
        if (isVisibleToUser) {
            lazyInit();
            // The lazy resume fires here only when the fragment is already resumed; otherwise
            // onResume fires it later.
            if (isResumed()) {
                resumeLazy();
            }
        } else {
            // pauseLazy does nothing unless onResumeLazy fired, so hiding a page that was never
            // resumed gives no callback.
            pauseLazy();
        }
    }

    private void lazyInit() {
        if (isInit) {
            return;
        }
        // The flag is set before the calls, so a visibility change while initView runs cannot
        // start a second initialisation.
        isInit = true;
        initView(mSavedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit && getUserVisibleHint()) {
            resumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause; pauseLazy ignores it when no lazy resume is active.
        pauseLazy();
    }

    private void resumeLazy() {
        if (isInit && !isLazyResumed) {
            isLazyResumed = true;
            onResumeLazy();
        }
    }

    private void pauseLazy() {
        if (isLazyResumed) {
            isLazyResumed = false;
            onPauseLazy();
        }
    }

    /**
     * 初始化之后、fragment 对用户可见并且处于 resume 时调用
     */
    protected void onResumeLazy() {
    }

    /**
     * onResumeLazy 之后，fragment 不可见或 pause 时调用
     */
    protected void onPauseLazy() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding waits for onDestroy, because the bound root view is kept across view
        // recreation.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (loadDialog != null) {
            loadDialog.stopDialog();
        }
    }

    protected View findViewById(int id) {
        // Returns null before the first onCreateView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public Context getApplicationContext() {
        return mActivity.getApplicationContext();
    }

    /**
     * 跳转activtiy 无传值
     */
    public void startAct(Class cls) {
        startActivity(new Intent(mActivity, cls));
    }
}
