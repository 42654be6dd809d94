/*
 * Abstract activity base that fixes one start-up order for its subclasses: onCreate registers the
 * activity with AcitivityManager, inflates the layout from getContentViewLayoutID, sets up the
 * status bar, the loading dialog and the teach popup, and only then calls initView and initData.
 * The overridden setContentView binds ButterKnife views and looks up common_toolbar, which
 * setTitle and setBack later search. onDestroy undoes the binding and the registration.
 */
package com.zenrino.wir.ugoproject.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.util.DialogUtil;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.util.TeachPopUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseAct extends AppCompatActivity {


    protected boolean statusBarCompat=true;
    private Unbinder mUnBiner;
    protected Context            mContext = null;
    protected Activity mActivity;
    protected DialogUtil loadDialog;
    protected TeachPopUtil teachPop;
    protected View statusBarView;
    protected Toolbar mToolbar;
    /**
     * Colour given to StatusBarCompat.compat; it must hold its final value before initStatusBar
     * runs in onCreate, which is why WhiteToolAct sets it inside getContentViewLayoutID.
     */
    protected int mColor=-12029;

    protected abstract void initView(Bundle savedInstanceState);
    protected abstract void initData();
    protected abstract int getContentViewLayoutID();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the entry uses these animations; finish plays the same pair
        // on exit.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        super.onCreate(savedInstanceState);
        AcitivityManager.getInstance().addActivity(this);//activity的管理器
        // Both are assigned before setContentView, whose toolbar lookup reads mActivity.
        mContext=this;
        mActivity=this;



        // A layout id of 0 throws IllegalArgumentException before anything is inflated.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        initStatusBar();
        if (loadDialog==null) {
            loadDialog=new DialogUtil(mActivity,mActivity.getLayoutInflater());
        }

        if (teachPop==null) {
            teachPop=new TeachPopUtil(mActivity,mActivity.getLayoutInflater());
        }

        // initView runs only after the views and the toolbar are bound, and initData after it.
        initView(savedInstanceState);
        initData();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // On API level 10 and above the thread policy becomes permitAll, so StrictMode flags no
        // disk or network work done on this thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build();
            StrictMode.setThreadPolicy(policy);
        }
        mUnBiner = ButterKnife.bind(this);
        // A layout without common_toolbar leaves mToolbar null, and initToolbar then does nothing.
        mToolbar = (Toolbar) ButterKnife.findById(mActivity, R.id.common_toolbar);
        initToolbar(mToolbar);

    }

    public void initToolbar(Toolbar mToolbar) {
        this.mToolbar = mToolbar;
        if (this.mToolbar != null) {
            setSupportActionBar(this.mToolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }



    private void initStatusBar() {
        if (statusBarCompat) {
            statusBarView = StatusBarCompat.compat(BaseAct.this, mColor);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
    /**
     * This String overload writes into the toolbar's toolbar_title view, not the action-bar title;
     * it is a no-op without a toolbar or that view.
     */
    public void setTitle(String name) {
        if (mToolbar != null) {
            TextView tv_title = (TextView) ButterKnife.findById(mToolbar, R.id.toolbar_title);
            if (tv_title != null) {
                tv_title.setText(name);
            }
        }
    }

    /**
     * Shows toolbar_back and routes its click to onBackPressed; does nothing without a toolbar or
     * that view.
     */
    public void setBack() {
        if (mToolbar != null) {
            ImageView iv_back = (ImageView) ButterKnife.findById(mToolbar, R.id.toolbar_back);
            if (iv_back != null) {
                iv_back.setVisibility(View.VISIBLE);
                iv_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnBiner != null) {
            mUnBiner.unbind();
        }
        // Pairs with addActivity in onCreate.
        AcitivityManager.getInstance().removeActivity(this);

    }

    /**
     * 跳转activtiy 无传值
     */
    public void startAct(Class cls){
        startAct(cls,null);
    }

    /**
     * 有传值得跳转
     * @param cls
     * @param bundle
     */
    public void startAct(Class cls, Bundle bundle) {
        // A null bundle starts the target with no extras; otherwise the bundle's entries become
        // the intent's extras.
        if (bundle == null) {
            startActivity(new Intent(mActivity, cls));
        } else {
            Intent intent = new Intent(mActivity, cls);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
