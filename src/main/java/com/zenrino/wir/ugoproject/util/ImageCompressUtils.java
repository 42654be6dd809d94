/*
 * Shrinks an image before upload. A bounds-only decode picks a power-of-two sample size so the
 * long side is at most 1280 px. The decoded bitmap is then JPEG-encoded at falling quality until
 * it fits in 300 KB or quality reaches 30. Finally the bytes are written to a new timestamped file
 * in the cache directory.
 */
package com.zenrino.wir.ugoproject.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class ImageCompressUtils {

    /**
     * 长边不超过这个值
     */
    private static final int MAX_SIZE = 1280;
    /**
     * 压缩后不超过这个大小（字节）
     */
    private static final int MAX_BYTES = 300 * 1024;

    /**
     * 把 imagePath 的图片缩小、按 EXIF 转正、压成 jpg，写到缓存目录的新文件里。
     *
     * @return 压缩后的文件，图片读不出来或写失败时为 null
     */
    public static File bytesToImageFile(String imagePath, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // The bounds stay non-positive when the file cannot be decoded as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // 采样率取 2 的幂，让长边不超过 MAX_SIZE
        int inSampleSize = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Example: a 4000x3000 photo tests 4000 px, then 2000 px at size 2, then 1000 px at size
        // 4. So inSampleSize is 4, and the decode is about 1000x750.
        while (longSide / inSampleSize > MAX_SIZE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapUtil.getBitmap(imagePath, options);
        if (bitmap == null) {
            return null;
        }

        // 质量从 90 往下降，直到小于 MAX_BYTES 或降到 30
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // At most seven encodes run, at quality 90 down to 30. The last encode is kept even if it
        // is still over MAX_BYTES.
        while (baos.size() > MAX_BYTES && quality > 30) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The bitmap is no longer needed once its encoded bytes are in baos.
        bitmap.recycle();

        File file = FileUtils.getCacheFile(new File(FileUtils.getDiskCacheDir(context)),
                System.currentTimeMillis() + "_compress.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            // The finally block closes the stream on both the success path and the failure path.
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
