/*
 * Runs the barcode capture screen: the zxing-android-embedded CaptureManager drives camera
 * scanning on the bound DecoratedBarcodeView and returns its own results, while this class
 * forwards lifecycle, saved state, keys and camera permission results to it. The album button
 * checks READ_EXTERNAL_STORAGE, opens the image picker, resolves the picked image to a file path
 * and decodes it with zxing's QRCodeReader. A found code is returned with result code 33 under
 * "qrcode"; otherwise a toast shows and the screen stays open. captureManager is created in initV,
 * before any of the forwarded callbacks use it.
 */
package com.zenrino.wir.ugoproject.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：IntentIntegrator.setCaptureActivity(ScanQRAct.class) 用的扫码页面
 * 相机扫到的结果由 CaptureManager 按 zxing 的格式返回；从相册选的图片在这里识别，结果码 33，内容放在 "qrcode"
 */
public class ScanQRAct extends WhiteToolAct {

    /**
     * 相册识别结果的 resultCode，MainAct.onActivityResult 按它区分
     */
    public static final int SCAN_ALBUM_RESULT = 33;
    private static final int ALBUM_REQUEST_CODE = 3;
    /**
     * Also tells this screen's own permission request apart from those CaptureManager makes for
     * the camera.
     */
    private static final int ALBUM_PERMISSION_CODE = 4;

    @BindView(R.id.scan_dbv_scanner)
    DecoratedBarcodeView scanDbvScanner;
    @BindView(R.id.scan_tv_album)
    TextView scanTvAlbum;

    private CaptureManager captureManager;

    @Override
    protected int getContentLayout() {
        return R.layout.act_scan_qr;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("扫一扫");
        captureManager = new CaptureManager(this, scanDbvScanner);
        // Reads the scan options the caller put into the intent, together with any saved state;
        // decode() then starts decoding camera frames.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
        scanTvAlbum.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Without the permission it is requested first, and the album then opens from
                // onRequestPermissionsResult only if the permission is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, ALBUM_PERMISSION_CODE);
                } else {
                    openAlbum();
                }
            }
        });
    }

    @Override
    protected void initD() {

    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picks from the album are handled here; a cancelled pick or a missing uri does
        // nothing.
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // A path that cannot be resolved gives null, which ends in the same toast as an
            // unreadable code.
            String qrcode = decodeQRCode(getPath(data.getData()));
            if (qrcode == null) {
                ToastUtil.showToast("未识别到二维码");
            } else {
                Intent intent = new Intent();
                intent.putExtra("qrcode", qrcode);
                // 33 is neither RESULT_OK nor RESULT_CANCELED, so callers tell this result apart
                // by the code alone.
                setResult(SCAN_ALBUM_RESULT, intent);
                finish();
            }
        }
    }

    /**
     * 识别图片里的二维码，大图先缩到 1000 像素以内；识别不出时返回 null
     */
    private String decodeQRCode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves until both sides fit in 1000: a 3000x2000 image goes through 2 to sample 4 and
        // loads as 750x500.
        while (options.outWidth / sample > 1000 || options.outHeight / sample > 1000) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapUtil.getBitmap(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, 375000 for a 750x500 bitmap; the bitmap is recycled once its pixels
        // are copied, because the decoder reads only the array.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time looking for the code; text bytes are read as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // Any decode failure, including no code found, is logged and turned into null.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            LOG.UGO("相册二维码识别失败 " + e);
            return null;
        }
    }

    private String getPath(Uri uri) {
        // Reads the file path from MediaStore's DATA column; a null cursor or an empty result
        // gives null.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        if (cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        cursor.close();
        return path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == ALBUM_PERMISSION_CODE) {
            // A denied or empty result leaves the screen as it is.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            }
        } else {
            // 相机权限由 CaptureManager 自己申请
            captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; only keys it does not handle go to the default
        // handling.
        return scanDbvScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void httpSuccess(int what, JSONObject response) {

    }

    @Override
    protected void httpFail(int what, JSONObject msg) {

    }
}
