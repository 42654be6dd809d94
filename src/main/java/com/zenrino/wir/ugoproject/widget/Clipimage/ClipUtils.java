/*
 * Holds one shared set of crop settings and runs the load, crop and save flow for a ClipImageView.
 * Callers set the public input path, output path, width limit and follow-up activity on the
 * singleton. setImageAndClipParams then loads a downsampled preview and records the rotation
 * degree, sample size and raw source size. clipImage later reads those same fields on a background
 * task to cut the matching region from the source file, write it as a JPEG and leave the activity.
 * setImageAndClipParams must therefore have finished before clipImage is called.
 */
package com.zenrino.wir.ugoproject.widget.Clipimage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.io.FileOutputStream;

public class ClipUtils {

    public String mInput;
    public String mOutput;
    public int mMaxWidth;
    public Class<? extends Activity> activityClass;

    private static ClipUtils mInstance;

    /**
     * Rotation and sample size are set by setImageAndClipParams and reused by createClippedBitmap
     * and getRealRect; the source size is the file's stored, unrotated size.
     */
    public int mDegree;
    public int mSampleSize;
    public int mSourceWidth;
    public int mSourceHeight;


    public static final String CLIP_IMAGE_PATH_KEY = "clip.image.path";

    public static synchronized ClipUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ClipUtils();
        }
        return mInstance;
    }

    public void setImageAndClipParams(final ClipImageView clipImageView) {
        clipImageView.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the UI thread through the view's queue; the clip border width read
                // below decides the sample size.
                clipImageView.setMaxOutputWidth(mMaxWidth);

                // 需要将图片的旋转角度考虑进来
                mDegree = BitmapUtil.getBitmapDegree(mInput);
                // At 90 or 270 degrees the displayed width is the stored height, so the sample is
                // chosen against the height.
                boolean isRotated = mDegree == 90 || mDegree == 270;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                BitmapFactory.decodeFile(mInput, options);
                mSourceWidth = options.outWidth;
                mSourceHeight = options.outHeight;
                int sourceWidth = isRotated ? options.outHeight : options.outWidth;

                // 首次加载时需要根据裁剪框大小, 设定裁剪图片时的图片缩放比例
                mSampleSize = findBestSample(sourceWidth, clipImageView.getClipBorder().width());

                // The same Options object is reused for the real decode, so inJustDecodeBounds
                // must be cleared first; RGB_565 uses two bytes per pixel with no alpha.
                options.inJustDecodeBounds = false;
                options.inSampleSize = mSampleSize;
                options.inPreferredConfig = Bitmap.Config.RGB_565;

                clipImageView.setImageBitmap(BitmapUtil.getBitmap(mInput, options));
            }
        });
    }

    /**
     * 找到最大的缩放比例
     */
    private static int findBestSample(int sourceWidth, int maxWidth) {
        // Returns the largest power of two s for which the repeatedly halved width still exceeds
        // maxWidth, else 1. For example, source 4000 and max 1000: 2000 > 1000 gives 2, then 1000
        // is not > 1000, so the result is 2 and the decoded width is 2000.
        int sample = 1;
        sourceWidth /= 2;
        while (sourceWidth > maxWidth) {
            sample *= 2;
            sourceWidth /= 2;
        }

        return sample;
    }

    public void clipImage(final Activity activity, final ProgressDialog progressDialog,
                          final ClipImageView clipImageView) {
        // Missing output path or views just close the activity without saving.
        if (mOutput == null || progressDialog == null || clipImageView == null) {
            activity.finish();
        } else {
            progressDialog.show();
            new AsyncTask<Void, Void, Void>() {
                private boolean mSaved;

                @Override
                protected Void doInBackground(Void... params) {
                    FileOutputStream fos = null;
                    try {
                        // A failure anywhere in the try block, including opening the file, only
                        // shows the toast; mSaved stays false, so no follow-up activity starts.
                        fos = new FileOutputStream(mOutput);
                        // 按采样后的区域裁剪, 节省加载时的内存占用
                        Bitmap bitmap = createClippedBitmap(clipImageView);

                        // Quality 100 keeps the JPEG at its highest quality setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                        // The activity's own intent is returned as the result data.
                        activity.setResult(Activity.RESULT_OK, activity.getIntent());
                        mSaved = true;
                    } catch (Exception e) {
                        // doInBackground runs off the UI thread, so the toast is posted to it.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("图片保存失败");
                            }
                        });
                    } finally {
                        IOUtils.close(fos);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // The next activity gets the output path under CLIP_IMAGE_PATH_KEY; in every
                    // case the current activity finishes.
                    if (mSaved && activityClass != null) {
                        Intent intent = new Intent(activity, activityClass);
                        intent.putExtra(CLIP_IMAGE_PATH_KEY, mOutput);
                        activity.startActivity(intent);
                    }

                    activity.finish();
                }
            }.execute();
        }
    }

    public Bitmap createClippedBitmap(ClipImageView clipImageView) {
        // With no downsampling the bitmap shown in the view already has full resolution, so the
        // view's own clip is used.
        if (mSampleSize <= 1) {
            return clipImageView.clip();
        }

        // 获取缩放后图片在不同手机上面的一些参数
        float[] matrixValues = clipImageView.getClipMatrixValues();
        float scale = matrixValues[Matrix.MSCALE_X];
        float transX = -matrixValues[Matrix.MTRANS_X];
        float transY = -matrixValues[Matrix.MTRANS_Y];

        // The view's matrix scales and translates the sampled bitmap, so a border point is mapped
        // back by undoing the translation, dividing by scale and multiplying by the sample.
        // Example: MTRANS_X -100, border.left 50, scale 0.5, sample 2 gives (100 + 50) / 0.5 * 2 =
        // 600 in source pixels.
        Rect border = clipImageView.getClipBorder();

        // 设置裁剪的真实区域
        float left = (transX + border.left) / scale * mSampleSize;
        float top = (transY + border.top) / scale * mSampleSize;

        float cWidth = border.width() / scale * mSampleSize;
        float cHeight = border.height() / scale * mSampleSize;

        RectF rect = new RectF(left, top, left + cWidth, top + cHeight);
        // The rect is still in displayed orientation; the region decoder needs stored orientation.
        Rect realRect = getRealRect(rect);

        // 对图片进行裁剪及压缩
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap clipBitmap = null;
        BitmapRegionDecoder decoder = null;
        Matrix matrix = new Matrix();
        // The region comes out unrotated, so this rotation turns it back to the displayed
        // orientation.
        matrix.setRotate(mDegree);//设置旋转的角度

        // An extra power-of-two sample shrinks the region decode, and the scale brings the width
        // to exactly mMaxWidth. Example: cWidth 3000, max 800 gives sample 2, a width of 1500,
        // then a scale of 800 / 1500, which is about 0.533, so the final width is 800.
        if (mMaxWidth > 0 && cWidth > mMaxWidth) {
            // 再次调整缩放比例
            options.inSampleSize = findBestSample((int) cWidth, mMaxWidth);
            float resultSample = cWidth / options.inSampleSize;
            float scaleSample = mMaxWidth / resultSample;

            matrix.postScale(scaleSample, scaleSample);
        }

        try {
            decoder = BitmapRegionDecoder.newInstance(mInput, false);
            // Releases the view's preview bitmap on the UI thread once the region has been
            // decoded.
            clipBitmap = decoder.decodeRegion(realRect, options);

            // 内存管理释放ImageView对原始图片的引用.
            recycleImageViewBitmap(clipImageView);

            // 图片执行缩放平移操作时只是执行矩阵变换, 裁剪的图片区域仍然是原始图片
            Bitmap newBitmap = Bitmap.createBitmap(clipBitmap, 0, 0, clipBitmap.getWidth(), clipBitmap.getHeight(), matrix, false);

            return newBitmap;
        } catch (Exception e) {
            // Any decode failure falls back to the view's own clip of the preview.
            return clipImageView.clip();
        } finally {
            // The decoder is released whether the region decode succeeds or fails.
            if (decoder != null && !decoder.isRecycled()) {
                decoder.recycle();
            }
        }
    }

    /**
     * 释放ClipImageView持有的图片以降低内存占用
     */
    private void recycleImageViewBitmap(final ClipImageView clipImageView) {
        // Posted because this is called from the background save task and the view must be changed
        // on the UI thread.
        clipImageView.post(new Runnable() {
            @Override
            public void run() {
                clipImageView.setImageBitmap(null);
            }
        });
    }

    /**
     * 通过旋转角度对裁剪框的坐标进行处理
     *
     */
    public Rect getRealRect(RectF rectF) {
        Rect rect;
        // Mirrors the displayed-orientation rect into the file's stored orientation using the raw
        // source size. Example at 180 degrees with width 1000: left 100 and right 300 become left
        // 700 and right 900.
        switch (mDegree) {
            case 180:
                rect = new Rect((int) (mSourceWidth - rectF.right),     // left
                        (int) (mSourceHeight - rectF.bottom),           // top
                        (int) (mSourceWidth - rectF.left),              // right
                        (int) (mSourceHeight - rectF.top));             // bottom
                break;
            case 270:
                rect = new Rect((int) (mSourceWidth - rectF.bottom),    // left
                        (int) rectF.left,                               // top
                        (int) (mSourceWidth - rectF.top),               // right
                        (int) rectF.right);                             // bottom
                break;
            case 90:
                rect = new Rect((int) rectF.top,                        // left
                        (int) (mSourceHeight - rectF.right),            // top
                        (int) rectF.bottom,                             // right
                        (int) (mSourceHeight - rectF.left));            // bottom
                break;
            default:
                // Other degrees, including 0, pass the rect through with coordinates truncated to
                // int.
                rect = new Rect((int) rectF.left, (int) rectF.top,
                        (int) rectF.right, (int) rectF.bottom);
                break;
        }

        return rect;
    }
}
