/*
 * Shows one image full screen from a path passed in the intent, and can let the caller remove it.
 * Two launchers set the isDel extra: startForResult turns it on and start turns it off. With it
 * on, a close menu item appears. Choosing that item returns the same path to the caller and
 * finishes the screen.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

public class BigPhotoAct extends WhiteToolAct {

    @BindView(R.id.big_iv_photo)
    ImageView bigIvPhoto;
    boolean isDel;
    String path;
    /**
     * Used both as the request code in startForResult and as the result code set when the close
     * item is chosen, so a caller checks for 130 in either slot.
     */
    public static final int BIGPHOTOACT = 130;

    public static void startForResult(Activity activity, String imgpathstring) {
        Intent intent = new Intent(activity, BigPhotoAct.class);
        intent.putExtra("path", imgpathstring);
        intent.putExtra("isDel", true);
        activity.startActivityForResult(intent, BIGPHOTOACT);
    }

    public static void start(Activity activity, String imgpathstring) {
        Intent intent = new Intent(activity, BigPhotoAct.class);
        intent.putExtra("path", imgpathstring);
        intent.putExtra("isDel", false);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_big_photo;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("查看大图");
        path = getIntent().getStringExtra("path");
        isDel = getIntent().getBooleanExtra("isDel", false);
        BitmapUtil.LoadImg(mContext, path, bigIvPhoto);
    }

    @Override
    protected void initD() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only screens opened through startForResult build the close menu, so plain viewers never
        // send a result back.
        if(isDel)
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_cancel){
            Intent intent = new Intent();
            intent.putExtra("path", path);
            // The returned path lets the caller tell which image to drop.
            setResult(BIGPHOTOACT,intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void httpSuccess(int tag, JSONObject data) {

    }

    @Override
    protected void httpFail(int tag, JSONObject string) {

    }
}
