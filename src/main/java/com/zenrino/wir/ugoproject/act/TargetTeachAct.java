/*
 * Shows a static three-image tutorial and makes no network calls. In initV the title is set, then
 * each bound image view goes to fitBitmap with its drawable. fitBitmap decodes the resource
 * through readBitMap, has BitmapUtil.ChangeImageSize resize the view from the bitmap's size, and
 * only then sets the bitmap. The data and HTTP hooks that WhiteToolAct requires are left empty, so
 * the screen depends only on its packaged drawables and on the views being bound before initV
 * runs.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;

public class TargetTeachAct extends WhiteToolAct {

    /**
     * 教程1
     */
    @BindView(R.id.iv_teach1)
    ImageView ivTeach1;
    /**
     * 教程2
     */
    @BindView(R.id.iv_teach2)
    ImageView ivTeach2;
    /**
     * 教程3
     */
    @BindView(R.id.iv_teach3)
    ImageView ivTeach3;

    @Override
    protected int getContentLayout() {
        return R.layout.act_target_teach;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("溜达教程");
        fitBitmap(ivTeach1,R.drawable.target_teach1);
        fitBitmap(ivTeach2,R.drawable.target_teach2);
        fitBitmap(ivTeach3,R.drawable.target_teach3);
    }

    @Override
    protected void initD() {

    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {

    }

    @Override
    protected void httpFail(int requestCode, JSONObject msg) {

    }

    /**
     * Decodes first because the view's new size comes from the decoded bitmap, passed as height
     * then width in that order; the bitmap is set only after the resize.
     */
    private void fitBitmap(ImageView imageView,int id){
        Bitmap bitmap= readBitMap(mContext,id);
        BitmapUtil.ChangeImageSize(mContext, imageView, bitmap.getHeight(),
                bitmap.getWidth());
        imageView.setImageBitmap(bitmap);
    }

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();

        // RGB_565 stores two bytes per pixel and has no alpha channel, half the memory of the
        // default ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // The stream is passed straight to the decoder and closed once decoding finishes.
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // nothing further to release
            }
        }
    }
}
