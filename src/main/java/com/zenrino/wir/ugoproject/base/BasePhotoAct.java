/*
 * Wraps photo capture and album picking for subclasses, with runtime permission checks in front of
 * each. takePhotoForAlbum and takePhotoForCamera pass their permissions to
 * requestRuntimePermission, which keeps the caller's listener in mListener. The listener's
 * onGranted runs either at once or later from onRequestPermissionsResult, and then opens the album
 * or camera. openCamera sets cameraFile and imageUri before it launches the camera, so a subclass
 * can read the photo from cameraFile when the REQUEST_CAMERA result arrives. mListener holds only
 * the latest listener, so a second request made before the first result arrives replaces the first
 * listener.
 */
package com.zenrino.wir.ugoproject.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.zenrino.wir.ugoproject.act.ClipPhotoActivity;
import com.zenrino.wir.ugoproject.util.FileUtils;
import com.zenrino.wir.ugoproject.util.ScreenUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照、相册选图的界面：运行时权限、打开相机和相册、相册 Uri 转路径。
 * 结果在子类的 onActivityResult 里按 REQUEST_CAMERA（照片在 cameraFile）和 ALBUM_REQUEST_CODE 处理，要裁剪的交给 clipSquare。
 */
public abstract class BasePhotoAct extends WhiteToolAct {

    /**
     * Each code has a distinct value so that a subclass's onActivityResult can tell album, camera
     * and clip results apart.
     */
    protected static final int ALBUM_REQUEST_CODE = 3;
    protected static final int REQUEST_CAMERA = 5;
    protected static final int CLIP_IMAGE_REQUEST_CODE = 2;

    /**
     * Replaced on each openCamera call, so it always refers to the most recent capture target.
     */
    protected File cameraFile;
    /**
     * Below API 24 this is a file Uri; from 24 up it is a content Uri from FileProvider, because
     * file Uris passed to another app are refused there.
     */
    protected Uri imageUri;

    protected void takePhotoForAlbum() {
        requestRuntimePermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, new PermissionListener() {
            @Override
            public void onGranted() {
                openAlbum();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtil.showToast("没有读取相册的权限");
            }
        });
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    protected void takePhotoForCamera() {
        requestRuntimePermission(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PermissionListener() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtil.showToast("没有使用相机的权限");
            }
        });
    }

    /**
     * 打开相机，每次拍照用新文件，免得和上一张混在一起
     */
    private void openCamera() {
        // A millisecond-timestamp prefix gives every capture its own file name in the disk cache
        // directory.
        cameraFile = FileUtils.getCacheFile(new File(FileUtils.getDiskCacheDir(this)), System.currentTimeMillis() + "output_image.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) {
            imageUri = Uri.fromFile(cameraFile);
        } else {
            // The camera app needs this grant to use the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority string must match the FileProvider declared in the app manifest, or
            // getUriForFile throws.
            imageUri = FileProvider.getUriForFile(this, "com.zenrino.wir.ugoproject.fileprovider", cameraFile);
        }
        // With EXTRA_OUTPUT the camera writes the full image to imageUri, so the result should be
        // read from cameraFile, not from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 裁成正方形（宽不超过屏宽），结果在 CLIP_IMAGE_REQUEST_CODE 里，路径用 ClipOptions 取
     */
    protected void clipSquare(String inputPath) {
        // A null path launches nothing, so no CLIP_IMAGE_REQUEST_CODE result will arrive.
        if (inputPath == null) {
            return;
        }
        // Each crop gets a new timestamped file, so an earlier crop is never overwritten.
        File cropFile = FileUtils.getCacheFile(new File(FileUtils.getDiskCacheDir(this)), System.currentTimeMillis() + "crop_image.jpg");
        // aspectX(1) and aspectY(1) force a square crop, and maxWidth caps the output at the
        // screen width in pixels.
        ClipPhotoActivity.getClipOptions()
                .aspectX(1).aspectY(1)
                .maxWidth(ScreenUtils.getScreenWidth(mActivity)).inputPath(inputPath).outputPath(cropFile.getAbsolutePath())
                .startForResult(mActivity, CLIP_IMAGE_REQUEST_CODE);
    }

    /**
     * Queries the content resolver for the MediaStore DATA column of an album Uri. It returns null
     * when that column is missing or the cursor has no rows, and the finally block closes the
     * cursor on every exit.
     */
    protected String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null);
        try {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * 运行时权限，全部已有时直接回调 onGranted
     */
    private PermissionListener mListener;

    /**
     * Only permissions not yet granted are requested. For example, asking for CAMERA, READ and
     * WRITE while CAMERA is already granted requests just READ and WRITE. If none are missing,
     * onGranted runs synchronously before this method returns.
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        mListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            // Request code 1 is the value onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            mListener.onGranted();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which comes from an interrupted request, triggers neither
        // callback.
        if (requestCode == 1 && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            // permissions[i] and grantResults[i] describe the same permission, so each denied name
            // is collected by index.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.isEmpty()) {
                mListener.onGranted();
            } else {
                mListener.onDenied(deniedPermissions);
            }
        }
    }

    /**
     * onGranted means every requested permission was granted; onDenied receives the names of those
     * that were not.
     */
    public interface PermissionListener {
        void onGranted();

        void onDenied(List<String> deniedPermission);
    }
}
