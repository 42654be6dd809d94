package com.zenrino.wir.ugoproject.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码内容：{"type":…,"id":…}。type 0 是店铺（id 为店铺 dId），type 1 是团队（id 为团队编号）。
 * Scanned text is parsed back into this class; getJsonStr draws the code for a type and id.
 */
public class QRCodeInfo {

    /**
     * 二维码边长（像素）
     */
    private static final int QR_SIZE = 500;

    private int type;
    private String id;

    public QRCodeInfo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 生成二维码
     *
     * @param type 0 店铺 1 团队
     * @param id   店铺id或团队编号
     * @return 二维码图片，生成失败时为 null
     */
    public static Bitmap getJsonStr(int type, String id) {
        return getJsonStr(type, id, null);
    }

    /**
     * 生成中间带 logo 的二维码
     *
     * @param logo 放在中间的图片，为 null 时不加
     * @return 二维码图片，生成失败时为 null
     */
    public static Bitmap getJsonStr(int type, String id, Bitmap logo) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("id", id);
        Bitmap bitmap = createQRBitmap(object.toJSONString(), QR_SIZE);
        if (bitmap == null || logo == null) {
            return bitmap;
        }
        // The logo covers a fifth of the side in the centre; the high error-correction level
        // keeps the code readable under it.
        Canvas canvas = new Canvas(bitmap);
        int logoSize = QR_SIZE / 5;
        int left = (QR_SIZE - logoSize) / 2;
        canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        return bitmap;
    }

    private static Bitmap createQRBitmap(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
