/*
 * Lets the user pick one ID-card photo by camera or album, view it large (where it can be deleted)
 * and finish. The type extra decides what finishing does: type 1 returns the local path at once,
 * while type 2 needs a photo, asks for confirmation, uploads it, saves the returned path through
 * /destination/addDestination.do and into the stored business info, and then returns. Both return
 * the local path under "Message" with result code 71.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.BasePhotoAct;
import com.zenrino.wir.ugoproject.data.BusinessInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;
import com.zenrino.wir.ugoproject.widget.Dialog.PhotoSelectDialog;

import java.util.Collections;
import java.util.HashMap;

/**
 * 身份证照片
 * type 1（申请商家）：只把本地图片路径带回去，"" 表示没有图片；
 * type 2（商家信息）：上传图片并保存到商户信息后再带回路径。
 */
public class SellerIdCardAct extends BasePhotoAct {

    /**
     * 请求码和返回码都是 71
     */
    public static final int SELLERIDCARDACT = 71;

    @BindView(R.id.id_card_iv_face)
    ImageView idCardIvFace;
    @BindView(R.id.id_card_tv_finish)
    TextView idCardTvFinish;

    /**
     * -1 when the extra is missing, which matches neither branch of the finish button.
     */
    int type;
    /**
     * 选中的身份证照片的本地路径
     */
    String idCardPath = "";
    private PhotoSelectDialog mPhotoDialog;
    /**
     * Asks for confirmation before a type 2 save; it is created once in initV and can be closed by
     * touching outside it.
     */
    DoublePromptDialog doublePromptDialog;

    /**
     * 71 is used as the request code here and as the result code in backPath, so the caller can
     * check both.
     */
    public static void startForResult(Activity activity, int type) {
        Intent intent = new Intent(activity, SellerIdCardAct.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, SELLERIDCARDACT);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_seller_id_card;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("身份证照片");
        type = getIntent().getIntExtra("type", -1);
        mPhotoDialog = new PhotoSelectDialog(mActivity);
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
        idCardIvFace.setOnClickListener(clickListener);
        idCardTvFinish.setOnClickListener(clickListener);
    }

    @Override
    protected void initD() {

    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.id_card_iv_face:
                    // An empty path means there is no photo yet, so the tap opens the
                    // camera-or-album choice.
                    if (TextUtils.isEmpty(idCardPath)) {
                        mPhotoDialog.show(new PhotoSelectDialog.OnPhotoListener() {
                            @Override
                            public void takePhoto() {
                                takePhotoForCamera();
                            }

                            @Override
                            public void choosePhotos() {
                                takePhotoForAlbum();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    } else {
                        // 已有照片时查看大图，大图页可以删掉它
                        BigPhotoAct.startForResult(mActivity, idCardPath);
                    }
                    break;
                case R.id.id_card_tv_finish:
                    // Type 1 returns even an empty path, which the caller reads as no picture.
                    if (type == 1) {
                        backPath();
                    } else if (type == 2) {
                        if (TextUtils.isEmpty(idCardPath)) {
                            ToastUtil.showToast("请上传身份证照片");
                        } else {
                            doublePromptDialog.show("是否保存修改?", new DoublePromptDialog.OnDialogListener() {
                                @Override
                                public void sure() {
                                    upData();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    }
                    break;
            }
        }
    };

    private void backPath() {
        Intent intent = new Intent();
        intent.putExtra("Message", idCardPath);
        // 71 is neither RESULT_OK nor RESULT_CANCELED, so the caller tells this result apart by
        // the code alone.
        setResult(SELLERIDCARDACT, intent);
        finish();
    }

    /**
     * 压缩上传身份证照片，再把图片路径保存到商户信息
     */
    private void upData() {
        loadDialog.showDialog();
        // A single-item list; the loading dialog is closed in sendFail or in the HTTP callbacks.
        BitmapUtil.upPhotos(mActivity, Collections.singletonList(idCardPath), new BitmapUtil.MultipartInterface() {
            @Override
            public void sendFail() {
                loadDialog.stopDialog();
            }

            @Override
            public void sendSuccess(String[] images) {
                // The first returned path belongs to the only file sent; it is kept for
                // httpSuccess.
                identityCard = images[0];
                HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
                params.put("identityCard", identityCard);
                // Request code 1 is the only one httpSuccess handles.
                ActionHelper.request(1, 1, "/destination/addDestination.do", params, SellerIdCardAct.this);
            }
        });
    }

    /**
     * 上传后服务器给的图片路径
     */
    String identityCard;

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        loadDialog.stopDialog();
        if (requestCode == 1) {
            ToastUtil.showToast("更新身份证照片成功");
            // The stored business info gets the server path, while backPath still returns the
            // local file path.
            BusinessInfo businessInfo = DataStorageUtils.getUserInfo().getBusiness();
            businessInfo.setIdentityCard(identityCard);
            DataStorageUtils.setUserBusinessInfo(businessInfo);
            backPath();
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject response) {
        // On failure the photo stays chosen and the screen stays open for another try.
        loadDialog.stopDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results replace the shown photo; the album path is resolved from the
        // returned uri.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                showPhoto(cameraFile.getAbsolutePath());
            } else if (requestCode == ALBUM_REQUEST_CODE && data != null) {
                showPhoto(getPath(data.getData()));
            }
        } else if (requestCode == BigPhotoAct.BIGPHOTOACT && resultCode == BigPhotoAct.BIGPHOTOACT) {
            // 大图页删除了照片
            idCardPath = "";
            // Resetting the path to "" makes the next image tap open the picker again.
            idCardIvFace.setImageResource(R.mipmap.item_photo_add);
        }
    }

    private void showPhoto(String path) {
        // An empty or unresolved path is ignored, so the previous photo stays.
        if (!TextUtils.isEmpty(path)) {
            idCardPath = path;
            BitmapUtil.LoadImg(mContext, idCardPath, idCardIvFace);
        }
    }
}
