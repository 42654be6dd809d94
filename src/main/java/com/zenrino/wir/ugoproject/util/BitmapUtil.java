/*
 * Image helpers built on Glide, LayoutParams, EXIF and OkHttp. The loading methods share one
 * placeholder and one error image, or the default avatar for both in the avatar loader, and differ
 * only in how the image is scaled. The size helpers rewrite the view's LayoutParams. getBitmap
 * decodes a file and rotates it by the angle from getBitmapDegree. upPhotos compresses each path
 * with ImageCompressUtils, sends the files through sendMultipart to the server from ActionHelper,
 * and moves both result callbacks onto the activity's UI thread.
 */
package com.zenrino.wir.ugoproject.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.http.ActionHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片：加载（交给 Glide，加载中和失败显示占位图）、按图片比例改控件大小、EXIF 旋转、上传
 */
public class BitmapUtil {

    /**
     * 图片上传接口（相对服务器地址）
     */
    public static final String UPLOAD_PATH = "/sys/uploadImg.do";

    /**
     * Every file part is labelled as JPEG, whatever its actual format.
     */
    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");

    /*---------------------------- 加载 ----------------------------*/

    /**
     * 加载网络图片（http 地址）或本地图片（文件路径）
     */
    public static void LoadImg(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.bg_img_placeholder)
                .error(R.drawable.bg_img_error)
                .into(imageView);
    }

    /**
     * 指定 ScaleType 加载
     */
    public static void LoadImg(Context context, String url, ImageView imageView, ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        // Only CENTER_CROP gets its own Glide call. Every other scale type is set on the view and
        // then loaded through the plain LoadImg.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            LoadImgCenterCrop(context, url, imageView);
        } else {
            LoadImg(context, url, imageView);
        }
    }

    /**
     * 裁剪填满控件
     */
    public static void LoadImgCenterCrop(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.bg_img_placeholder)
                .error(R.drawable.bg_img_error)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 拉伸填满控件
     */
    public static void LoadImgFitXY(Context context, String url, ImageView imageView) {
        // FIT_XY together with dontTransform means Glide does not crop or fit the bitmap, so the
        // view stretches the whole image.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.bg_img_placeholder)
                .error(R.drawable.bg_img_error)
                .dontTransform()
                .into(imageView);
    }

    /**
     * 加载头像，加载中和失败显示默认头像。不做渐变动画，圆形头像控件直接拿到图片。
     */
    public static void LoadHeader(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_header_default)
                .error(R.drawable.ic_header_default)
                .dontAnimate()
                .into(imageView);
    }

    /*---------------------------- 控件大小 ----------------------------*/

    /**
     * 控件宽度铺满屏幕，高度按图片的宽高比
     */
    public static void ChangeImageSize(Context context, ImageView imageView, int bitmapHeight, int bitmapWidth) {
        // Note the argument order: height comes before width. With a 1080 px screen and a 600 wide
        // by 400 high image, the view becomes 1080 × 400 / 600 = 720 px high. Integer division
        // drops any fraction.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A view that has no LayoutParams yet gets new ones here, so the sizes set below still
        // apply.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = screenWidth;
        // A width of 0 or less falls back to WRAP_CONTENT instead of dividing by zero.
        params.height = bitmapWidth <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : screenWidth * bitmapHeight / bitmapWidth;
        imageView.setLayoutParams(params);
    }

    /**
     * 控件设成固定大小，height、width 单位 dp
     */
    public static void ChangeImageSizeTwo(Context context, ImageView imageView, int height, int width) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Again height comes before width; both are converted from dp to px.
        params.width = ScreenUtils.dip2px(context, width);
        params.height = ScreenUtils.dip2px(context, height);
        imageView.setLayoutParams(params);
    }

    /*---------------------------- 旋转 ----------------------------*/

    /**
     * 读取图片 EXIF 里的旋转角度：0、90、180、270
     */
    public static int getBitmapDegree(String path) {
        // The result stays 0 for the normal orientation, for a missing tag, for orientations other
        // than the three rotations (such as mirrored ones), and when the file cannot be read.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 按 options 解码图片，并按 EXIF 角度转正；读不出来时为 null
     */
    public static Bitmap getBitmap(String path, BitmapFactory.Options options) {
        // The options, for example a sample size, control decoding. A file that cannot be decoded
        // gives null.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = getBitmapDegree(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 4000 × 3000 image read with 90 degrees becomes 3000 × 4000. createBitmap can return
        // the same instance, so the original is recycled only when a new bitmap was made, which
        // keeps the returned bitmap from being recycled.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /*---------------------------- 上传 ----------------------------*/

    /**
     * 上传图片（multipart，每个文件一个 "file" 部分，带登录参数）到服务器的 UPLOAD_PATH。
     * 返回 status 为 true 时，data 是按上传顺序的图片路径数组，回调 sendSuccess；否则回调 sendFail。
     * 回调在网络线程里执行，调用方自己切回主线程。
     */
    public static void sendMultipart(List<File> files, final MultipartInterface multipartInterface) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The login parameters are added as plain form fields before the files.
        HashMap<String, String> map = CONSTANT.isLoginHashMap(true);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (File file : files) {
            // Null entries are skipped, so fewer files than list entries may be sent.
            if (file != null) {
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
            }
        }
        final String url = ActionHelper.getServer() + UPLOAD_PATH;
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a malformed URL and IllegalStateException
            // when the multipart body has no parts. Both end in sendFail without any request being
            // made.
            request = new Request.Builder().url(url).post(builder.build()).build();
        } catch (IllegalArgumentException | IllegalStateException e) {
            // 没有可上传的内容或地址不对
            LOG.HTTP("上传失败" + url + " " + e);
            multipartInterface.sendFail();
            return;
        }
        // enqueue runs these callbacks on an OkHttp thread, not the main thread.
        ActionHelper.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.HTTP("上传异常" + e);
                multipartInterface.sendFail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // images stays null for a non-200 code, a missing body, unparseable JSON, a status
                // that is not true, or a missing data array; each of these ends in sendFail.
                String[] images = null;
                try {
                    if (response.code() == 200 && response.body() != null) {
                        String body = response.body().string();
                        LOG.HTTP("上传返回" + body);
                        JSONObject json = JSONObject.parseObject(body);
                        // Boolean.TRUE.equals treats a missing or null status as failure without
                        // throwing.
                        if (json != null && Boolean.TRUE.equals(json.getBoolean("status"))) {
                            JSONArray data = json.getJSONArray("data");
                            if (data != null) {
                                images = new String[data.size()];
                                for (int i = 0; i < data.size(); i++) {
                                    images[i] = data.getString(i);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The response is closed in finally, so its connection is released whether
                    // parsing succeeds or throws.
                    response.close();
                }
                // The result callbacks run outside the try, so an exception thrown inside them is
                // not caught by the catch above.
                if (images != null) {
                    multipartInterface.sendSuccess(images);
                } else {
                    multipartInterface.sendFail();
                }
            }
        });
    }

    /**
     * 压缩后上传，回调切回 activity 的主线程；失败时先提示“图片上传失败”
     */
    public static void upPhotos(final Activity activity, List<String> paths, final MultipartInterface multipartInterface) {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            // Each path becomes one compressed file, in the same order as paths.
            files.add(ImageCompressUtils.bytesToImageFile(path, activity));
        }
        sendMultipart(files, new MultipartInterface() {
            @Override
            public void sendFail() {
                // The toast and the caller's callback run on the UI thread, because sendMultipart
                // calls back from an OkHttp thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("图片上传失败");
                        multipartInterface.sendFail();
                    }
                });
            }

            @Override
            public void sendSuccess(final String[] images) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        multipartInterface.sendSuccess(images);
                    }
                });
            }
        });
    }

    /**
     * Receives the upload result: on success the image paths from the server's data array,
     * otherwise a failure with no details.
     */
    public interface MultipartInterface {
        void sendFail();

        void sendSuccess(String[] images);
    }
}
