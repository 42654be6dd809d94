/*
 * Shows the merchant profile stored in DataStorageUtils and lets the user change each field. initV
 * attaches one double-click-guarded listener to every row, and initD fills the rows once through
 * UpUi, which also caches the editable values in fields. Each text row opens an edit screen in
 * mode 2 with its current value. onActivityResult then copies the returned "Message" extra into
 * both the cached field and the row. The avatar takes a longer chain: camera or album, square
 * clip, upload, then a server request whose success under request code 1 writes the new path into
 * the stored business info and redraws the image.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.BasePhotoAct;
import com.zenrino.wir.ugoproject.data.AddressInfo;
import com.zenrino.wir.ugoproject.data.BusinessInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Clipimage.ClipOptions;
import com.zenrino.wir.ugoproject.widget.Dialog.PhotoSelectDialog;

import java.util.Collections;
import java.util.HashMap;

/**
 * 商家信息：显示已审核商户的信息，每一项用修改页的保存模式（type 2）直接改到服务器
 */
public class SellerInformationAct extends BasePhotoAct {

    @BindView(R.id.seller_iv_avatar)
    ImageView sellerIvAvatar;
    @BindView(R.id.seller_tv_avatar)
    TextView sellerTvAvatar;
    @BindView(R.id.seller_tv_name)
    TextView sellerTvName;
    @BindView(R.id.seller_tv_type)
    TextView sellerTvType;
    @BindView(R.id.seller_tv_tag)
    TextView sellerTvTag;
    @BindView(R.id.seller_tv_call)
    TextView sellerTvCall;
    @BindView(R.id.seller_tv_id)
    TextView sellerTvId;
    @BindView(R.id.seller_tv_introduce)
    TextView sellerTvIntroduce;
    @BindView(R.id.seller_tv_address)
    TextView sellerTvAddress;
    @BindView(R.id.seller_rl_avatar)
    RelativeLayout sellerRlAvatar;
    @BindView(R.id.seller_rl_name)
    RelativeLayout sellerRlName;
    @BindView(R.id.seller_rl_type)
    RelativeLayout sellerRlType;
    @BindView(R.id.seller_rl_tag)
    RelativeLayout sellerRlTag;
    @BindView(R.id.seller_rl_call)
    RelativeLayout sellerRlCall;
    @BindView(R.id.seller_rl_id)
    RelativeLayout sellerRlId;
    @BindView(R.id.seller_rl_address)
    RelativeLayout sellerRlAddress;
    @BindView(R.id.seller_rl_introduce)
    RelativeLayout sellerRlIntroduce;

    /**
     * These five values start empty and are overwritten by UpUi and by edit results. They are what
     * each edit screen is opened with, so reopening a row shows its last saved value.
     */
    String businessName = "";
    String businessIntroduce = "";
    String businessTel = "";
    String businessType = "";
    String businessTag = "";
    /**
     * 上传后服务器给的头像路径，保存成功后写进商户信息
     */
    String headIco;

    /**
     * Created once in initV and reused for every avatar tap.
     */
    private PhotoSelectDialog mPhotoDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.act_seller_information;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("商家信息");
        mPhotoDialog = new PhotoSelectDialog(mActivity);
        // All eight rows share this one listener instance, which switches on the clicked view's
        // id.
        sellerRlAvatar.setOnClickListener(clickListener);
        sellerRlName.setOnClickListener(clickListener);
        sellerRlType.setOnClickListener(clickListener);
        sellerRlTag.setOnClickListener(clickListener);
        sellerRlCall.setOnClickListener(clickListener);
        sellerRlId.setOnClickListener(clickListener);
        sellerRlAddress.setOnClickListener(clickListener);
        sellerRlIntroduce.setOnClickListener(clickListener);
    }

    @Override
    protected void initD() {
        // UpUi runs only here, so after this the screen changes only through onActivityResult and
        // httpSuccess.
        UpUi();
    }

    /**
     * 用本地保存的商户信息填界面
     */
    private void UpUi() {
        // With no business record nothing is filled, and the cached fields stay empty strings, so
        // edit screens open with "".
        BusinessInfo businessInfo = DataStorageUtils.getUserInfo().getBusiness();
        if (businessInfo != null) {
            businessName = businessInfo.getTitle();
            businessIntroduce = businessInfo.getIntroduce();
            businessTel = businessInfo.getTel();
            businessTag = businessInfo.getTag();
            businessType = businessInfo.getType();
            sellerTvName.setText(businessName);
            sellerTvIntroduce.setText(businessIntroduce);
            sellerTvCall.setText(businessTel);
            sellerTvTag.setText(businessTag);
            sellerTvType.setText(businessType);
            sellerTvAddress.setText(businessInfo.getAddress());
            if (!TextUtils.isEmpty(businessInfo.getHeadIco())) {
                // The stored head icon is appended to the API host before loading. The placeholder
                // text is hidden once an image is requested.
                BitmapUtil.LoadHeader(mContext, "http://api.travel.example" + businessInfo.getHeadIco(), sellerIvAvatar);
                sellerTvAvatar.setVisibility(View.GONE);
            } else {
                sellerTvAvatar.setVisibility(View.VISIBLE);
            }
            // The card value itself is never shown; the label only says whether one is stored.
            if (!TextUtils.isEmpty(businessInfo.getIdentityCard())) {
                sellerTvId.setText("已上传");
            } else {
                sellerTvId.setText("未上传");
            }
        }
    }

    /**
     * 各修改页都用 type 2 打开：在修改页里确认后保存到服务器，再把新值带回来
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Every edit screen is opened with mode 2. The address and ID card screens receive no
            // current value.
            switch (v.getId()) {
                case R.id.seller_rl_name:
                    ChangeMesAct.startForResult(mActivity, businessName, 2);
                    break;
                case R.id.seller_rl_type:
                    SellerTypeAct.startForResult(mActivity, businessType, 2);
                    break;
                case R.id.seller_rl_tag:
                    SellerTagAct.startForResult(mActivity, businessTag, 2);
                    break;
                case R.id.seller_rl_address:
                    ChooseAddressAct.startForResult(mActivity, 2);
                    break;
                case R.id.seller_rl_call:
                    ChangeTelAct.startForResult(mActivity, businessTel, 2);
                    break;
                case R.id.seller_rl_id:
                    SellerIdCardAct.startForResult(mActivity, 2);
                    break;
                case R.id.seller_rl_introduce:
                    SellerIntroduceAct.startForResult(mActivity, businessIntroduce, 2);
                    break;
                case R.id.seller_rl_avatar:
                    // The dialog only starts the capture. The chosen image comes back through
                    // onActivityResult as REQUEST_CAMERA or ALBUM_REQUEST_CODE.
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
                    break;
            }
        }
    };

    /**
     * 裁剪后的头像压缩上传，拿到图片路径后保存到商户信息
     */
    private void upHeadIco(String cropPath) {
        // The loading dialog stays up across both the upload and the follow-up request. sendFail,
        // httpSuccess and httpFail each close it.
        loadDialog.showDialog();
        BitmapUtil.upPhotos(mActivity, Collections.singletonList(cropPath), new BitmapUtil.MultipartInterface() {
            @Override
            public void sendFail() {
                loadDialog.stopDialog();
            }

            @Override
            public void sendSuccess(String[] images) {
                // Only one path was sent, so the first returned image is the new icon. It is kept
                // in headIco because httpSuccess needs it after the request returns.
                headIco = images[0];
                HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
                params.put("headIco", headIco);
                // Request code 1 is the value httpSuccess checks to know the avatar save finished.
                ActionHelper.request(1, 1, "/destination/addDestination.do", params, SellerInformationAct.this);
            }
        });
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        // The dialog is closed whatever the request code.
        loadDialog.stopDialog();
        if (requestCode == 1) {
            ToastUtil.showToast("更新商户头像成功");
            // Updating the stored copy lets other screens that read DataStorageUtils see the new
            // icon. The image is then loaded from the server path, not from the local crop file.
            BusinessInfo businessInfo = DataStorageUtils.getUserInfo().getBusiness();
            businessInfo.setHeadIco(headIco);
            DataStorageUtils.setUserBusinessInfo(businessInfo);
            MeFrg2.startUpdateUserData();
            BitmapUtil.LoadHeader(mContext, "http://api.travel.example" + headIco, sellerIvAvatar);
            sellerTvAvatar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject response) {
        loadDialog.stopDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Camera and album results both go to clipSquare, and only the clip result under
            // CLIP_IMAGE_REQUEST_CODE starts the upload, so an avatar is uploaded only after
            // cropping.
            if (requestCode == REQUEST_CAMERA) {
                clipSquare(cameraFile.getAbsolutePath());
            } else if (requestCode == ALBUM_REQUEST_CODE) {
                // The album result's Uri is turned into a file path before clipping.
                clipSquare(getPath(data.getData()));
            } else if (requestCode == CLIP_IMAGE_REQUEST_CODE) {
                if (data != null) {
                    upHeadIco(ClipOptions.createFromBundle(data).getOutputPath());
                }
            }
        }
        // 修改页在服务器保存成功后才带回 "Message"
        if (data != null) {
            // This block runs whatever the resultCode. It is keyed only on data being present and
            // the request code matching an edit screen's constant.
            if (requestCode == ChangeMesAct.CHANGEMESACT) {
                businessName = data.getStringExtra("Message");
                sellerTvName.setText(businessName);
            } else if (requestCode == SellerIdCardAct.SELLERIDCARDACT) {
                // A non-empty reply marks the card as uploaded; an empty one leaves the label
                // unchanged.
                if (!TextUtils.isEmpty(data.getStringExtra("Message"))) {
                    sellerTvId.setText("已上传");
                }
            } else if (requestCode == ChangeTelAct.SELLERTEL) {
                businessTel = data.getStringExtra("Message");
                sellerTvCall.setText(businessTel);
            } else if (requestCode == SellerTypeAct.SELLERTYPEACT) {
                businessType = data.getStringExtra("Message");
                sellerTvType.setText(businessType);
            } else if (requestCode == SellerTagAct.SELLERTAGACT) {
                businessTag = data.getStringExtra("Message");
                sellerTvTag.setText(businessTag);
            } else if (requestCode == SellerIntroduceAct.SELLERINTRODUCEACT) {
                businessIntroduce = data.getStringExtra("Message");
                sellerTvIntroduce.setText(businessIntroduce);
            } else if (requestCode == ChooseAddressAct.CHOOSEADDRESSACT) {
                // The address screen returns a whole AddressInfo instead of a string, and only its
                // address text is shown. No field caches it, so the address screen is never opened
                // with the current address.
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("Message");
                sellerTvAddress.setText(addressInfo.getAddress());
            }
        }
    }
}
