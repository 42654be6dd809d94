/*
 * Lets a WebView page pick files for upload. The openFileChooser overloads and onShowFileChooser
 * each store the page's callback in a field and build a GET_CONTENT intent or one from the page's
 * parameters. startPicker launches that intent from a headless PickerFragment, whose
 * onActivityResult hands the result back to onPickResult. onPickResult answers whichever callback
 * is pending and then clears it, so each request is answered once, with null on cancel or failure.
 */
package com.zenrino.wir.ugoproject.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 允许网页里的 &lt;input type="file"&gt; 选文件上传。
 * 选择器由一个不带界面的 fragment 打开，结果也回到这个 fragment，
 * 所以宿主 activity 不需要自己处理 onActivityResult。
 */
public class OpenFileWebChromeClient extends WebChromeClient {

    /**
     * Request code that PickerFragment.onActivityResult checks so it ignores other results.
     */
    public static final int REQUEST_FILE_PICKER = 1;
    private static final String FRAGMENT_TAG = "open_file_web_chrome_client";

    private FragmentActivity mActivity;
    /**
     * 5.0 以下的回调
     */
    private ValueCallback<Uri> mFilePathCallback;
    /**
     * 5.0 及以上的回调
     */
    private ValueCallback<Uri[]> mFilePathCallbacks;

    public OpenFileWebChromeClient(FragmentActivity activity) {
        this.mActivity = activity;
    }

    // Android 3.0 以下（WebView 按名字调用，不是重写）
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        openFileChooser(filePathCallback, "");
    }

    // Android 3.0+
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        startPicker(Intent.createChooser(intent, "选择文件"));
    }

    // Android 4.1+
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        // capture is ignored, so this overload behaves like the two-argument one.
        openFileChooser(filePathCallback, acceptType);
    }

    // Android 5.0+
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // 上一次的回调没结束时先结束掉，否则网页不会再弹选择器
        if (mFilePathCallbacks != null) {
            mFilePathCallbacks.onReceiveValue(null);
        }
        mFilePathCallbacks = filePathCallback;
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fileChooserParams != null) {
            // createIntent builds the picker intent from the page's file chooser parameters.
            intent = fileChooserParams.createIntent();
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        startPicker(Intent.createChooser(intent, "选择文件"));
        // Returning true tells the WebView that this client will call filePathCallback.
        return true;
    }

    private void startPicker(Intent intent) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // Looking up by tag reuses a fragment that was already added instead of adding a second
        // one.
        PickerFragment fragment = (PickerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PickerFragment();
            // commitNow adds the fragment synchronously, so it is attached before
            // startActivityForResult below. The AllowingStateLoss form does not throw after the
            // activity's state has been saved.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        // Set on every launch so the fragment reports to the client that started this request.
        fragment.client = this;
        try {
            fragment.startActivityForResult(intent, REQUEST_FILE_PICKER);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有可以选择文件的应用");
            // With no picker app installed, the pending callback is answered as cancelled so the
            // page can try again.
            onPickResult(Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * 把选中的文件交给网页；取消时交 null，网页才能再次选择
     */
    void onPickResult(int resultCode, Intent data) {
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        if (mFilePathCallbacks != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A multiple selection comes back as ClipData. Example: three chosen files give a
                // three-element array, and getData is not used.
                if (data.getClipData() != null) {
                    results = new Uri[data.getClipData().getItemCount()];
                    for (int i = 0; i < results.length; i++) {
                        results[i] = data.getClipData().getItemAt(i).getUri();
                    }
                } else if (uri != null) {
                    results = new Uri[]{uri};
                }
            }
            // Receives null on cancel. The field is cleared afterwards so the callback is not
            // called twice and a later request starts fresh.
            mFilePathCallbacks.onReceiveValue(results);
            mFilePathCallbacks = null;
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(uri);
            mFilePathCallback = null;
        }
    }

    /**
     * 不带界面的 fragment，只负责打开选择器并接收结果
     */
    public static class PickerFragment extends Fragment {

        /**
         * A plain field set only by startPicker; while it is null, results are ignored.
         */
        OpenFileWebChromeClient client;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_FILE_PICKER && client != null) {
                client.onPickResult(resultCode, data);
            }
        }
    }
}
