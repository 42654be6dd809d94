/*
 * Hosts a web page in a WebView built in code and can offer to share that page. The url, title and
 * share flag come from intent extras set by startForResult (share on, with content and image) or
 * by startNoShare (share off). initV configures and loads the WebView, sets the screen title,
 * builds a ShareDialog only when sharing is on, and adds the view to llWeb. onCreateOptionsMenu
 * adds the share item only in that same case, so mDialogShare is set whenever that item can be
 * selected. Back presses walk the WebView history first, and onDestroy detaches and destroys the
 * WebView.
 */
package com.zenrino.wir.ugoproject.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.pop.ShareDialog;
import com.zenrino.wir.ugoproject.util.BaseAppUtil;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.OpenFileWebChromeClient;

public class WebAct extends WhiteToolAct {
    /**
     * These defaults are replaced by the intent extras in initV.
     */
    String url = "https://www.baidu.com";
    String title = "协议";
    WebView webView;

    ShareDialog mDialogShare;
    //允许上传文件的类
    public OpenFileWebChromeClient mOpenFileWebChromeClient = new OpenFileWebChromeClient(this);

    /**
     * 是否分享
     */
    boolean isShare;

    /**
     * Uses startActivity, so no result is delivered back. The img value later gets a fixed host
     * prefix for the share image.
     */
    public static void startForResult(Activity activity, String url, String title, String content, String img) {

        Intent intent = new Intent(activity, WebAct.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShare", true);
        intent.putExtra("content", content);
        intent.putExtra("img", img);
        activity.startActivity(intent);
    }

    public static void startNoShare(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebAct.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShare", false);
        activity.startActivity(intent);
    }

    @Override
    protected void initD() {

    }

    @BindView(R.id.ll_web)
    LinearLayout llWeb;

    @Override
    protected void initV(Bundle savedInstanceState) {

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isShare = getIntent().getBooleanExtra("isShare", false);
        // The WebView is created from mContext instead of the layout, so it must be added to llWeb
        // at the end of initV and removed again in onDestroy.
        webView = new WebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前 WebView 中打开链接
                view.loadUrl(url);
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                return true;
            }
        });
        // setMixedContentMode exists only from API 21, so older devices keep their default. On
        // newer devices, plain HTTP resources are blocked on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //启用支持File的方法
        webView.setWebChromeClient(mOpenFileWebChromeClient);

        if (BaseAppUtil.isNetworkConnected()) {
            //根据cache-control决定是否从网络上取数据。
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        //启用支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(mOpenFileWebChromeClient);
        //加载需要显示的网页
        webView.loadUrl(url);
        // loadUrl returns before the page has finished loading, so getTitle gives whatever the
        // WebView holds at this point. When that is empty, the title from the intent is kept.
        if (!TextUtils.isEmpty(webView.getTitle())) {
            LOG.UGO("网页名字" + webView.getTitle());
            title = webView.getTitle();

        }
        setTitle(title);
        if (isShare) {
            String content = getIntent().getStringExtra("content");
            String img = getIntent().getStringExtra("img");
            // Built only when sharing is on. The share link is the page url, and the image is img
            // appended to a fixed host, so "/a.png" becomes that host followed by "/a.png".
            mDialogShare = new ShareDialog(mActivity);
            mDialogShare.setShareParams(title,
                    content, url, "http://api.appserver.example" + img);
        }

        llWeb.addView(webView);


    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before it is stopped, cleared and destroyed, and
        // super.onDestroy runs last.
        if (llWeb != null) {
            llWeb.removeView(webView);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);

            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            webView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the share-enabled start adds the menu, so menu_share never appears when
        // mDialogShare was not built.
        if (isShare)
            getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_share:
                // Runtime permission checks exist from API 23 on. On older versions the dialog
                // opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS,};
                    // Starts as true and becomes false if any permission in the list is not yet
                    // granted.
                    boolean isNoPermission = true;
                    for (int i = 0; i < mPermissionList.length; i++) {
                        if (ContextCompat.checkSelfPermission(this, mPermissionList[i])
                                != PackageManager.PERMISSION_GRANTED) {
                            isNoPermission = false;
                        }

                    }
                    if (isNoPermission) {

                        ActivityCompat.requestPermissions(mActivity, mPermissionList, 123);
                    } else {


                        mDialogShare.show();
                    }
                } else {

                    mDialogShare.show();
                }

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history, and the activity handles it as usual only
        // when no history is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {   //表示按返回键
            webView.goBack();   //后退
            return true;   //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_web;
    }

    @Override
    protected void httpSuccess(int httpTag, JSONObject jsonObject) {
    }

    @Override
    protected void httpFail(int httpTag, JSONObject jsonObject) {

    }


}
