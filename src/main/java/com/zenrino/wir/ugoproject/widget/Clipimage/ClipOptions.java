/*
 * Carries the crop settings to ClipPhotoActivity and reads them back from an Intent. The chained
 * setters fill the fields, and startForResult packs them into the Intent's extras under fixed
 * keys. createFromBundle rebuilds an object from any Intent carrying those extras, falling back to
 * a 1:1 ratio and no width limit when keys are absent.
 */
package com.zenrino.wir.ugoproject.widget.Clipimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenrino.wir.ugoproject.act.ClipPhotoActivity;

/**
 * 裁剪参数：宽高比、最大输出宽度、输入和输出路径。
 * The options ride in the Intent that starts ClipPhotoActivity; that screen returns the same
 * Intent as its result, so createFromBundle reads them back (the output path is the saved JPEG).
 */
public class ClipOptions {

    /**
     * These keys are shared by toBundle and createFromBundle; renaming one on only one side loses
     * that value.
     */
    private static final String KEY_ASPECT_X = "aspectX";
    private static final String KEY_ASPECT_Y = "aspectY";
    private static final String KEY_MAX_WIDTH = "maxWidth";
    private static final String KEY_INPUT_PATH = "inputPath";
    private static final String KEY_OUTPUT_PATH = "outputPath";

    /**
     * The 1:1 default matches the fallback used by createFromBundle.
     */
    private int aspectX = 1;
    private int aspectY = 1;
    private int maxWidth;
    private String inputPath;
    private String outputPath;

    public ClipOptions() {
    }

    /**
     * 裁剪框宽度比例
     */
    public ClipOptions aspectX(int aspectX) {
        // Stored as given: there is no check here for zero or negative values.
        this.aspectX = aspectX;
        return this;
    }

    /**
     * 裁剪框高度比例
     */
    public ClipOptions aspectY(int aspectY) {
        this.aspectY = aspectY;
        return this;
    }

    /**
     * 输出图片的最大宽度（像素），0 表示不限制
     */
    public ClipOptions maxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * 原图路径
     */
    public ClipOptions inputPath(String inputPath) {
        this.inputPath = inputPath;
        return this;
    }

    /**
     * 裁剪后图片的保存路径
     */
    public ClipOptions outputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public String getInputPath() {
        return inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * 打开裁剪页面
     */
    public void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ClipPhotoActivity.class);
        // Every field is copied into the extras, including paths that are null.
        intent.putExtras(toBundle());
        activity.startActivityForResult(intent, requestCode);
    }

    private Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ASPECT_X, aspectX);
        bundle.putInt(KEY_ASPECT_Y, aspectY);
        bundle.putInt(KEY_MAX_WIDTH, maxWidth);
        bundle.putString(KEY_INPUT_PATH, inputPath);
        bundle.putString(KEY_OUTPUT_PATH, outputPath);
        return bundle;
    }

    /**
     * 从 Intent 中读出裁剪参数（裁剪页面的启动 Intent 或它返回的结果）
     */
    public static ClipOptions createFromBundle(Intent data) {
        ClipOptions options = new ClipOptions();
        // An Intent with no extras yields the defaults of a new object: a 1:1 ratio, no width
        // limit and null paths.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            options.aspectX = bundle.getInt(KEY_ASPECT_X, 1);
            options.aspectY = bundle.getInt(KEY_ASPECT_Y, 1);
            // A missing maxWidth reads back as 0, which means no limit.
            options.maxWidth = bundle.getInt(KEY_MAX_WIDTH, 0);
            options.inputPath = bundle.getString(KEY_INPUT_PATH);
            options.outputPath = bundle.getString(KEY_OUTPUT_PATH);
        }
        return options;
    }
}
