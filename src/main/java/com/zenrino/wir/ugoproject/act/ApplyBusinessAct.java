/*
 * Runs the form a user fills in to apply as a merchant: name, type, tag, phone, introduction,
 * address, an ID-card image and an optional square avatar. On start it asks the server for the
 * user's review status (request code 2), prefills fields from the locally stored business record,
 * and uses the status to unlock or lock the rows and relabel the submit button. Each row opens its
 * own editor screen, and the result comes back through onActivityResult into the string fields.
 * Submitting first uploads the images as multipart, keeps the returned paths in busImgs, then
 * posts the form through mHandler (request code 1). On success it merges the values into the
 * stored user record and closes.
 */
package com.zenrino.wir.ugoproject.act;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.BaseActNetWork;
import com.zenrino.wir.ugoproject.data.AddressInfo;
import com.zenrino.wir.ugoproject.data.BusinessInfo;
import com.zenrino.wir.ugoproject.data.UserInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.FileUtils;
import com.zenrino.wir.ugoproject.util.ImageCompressUtils;
import com.zenrino.wir.ugoproject.util.ScreenUtils;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Clipimage.ClipOptions;
import com.zenrino.wir.ugoproject.widget.Dialog.EditViewDialog;
import com.zenrino.wir.ugoproject.widget.Dialog.PhotoSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请商家
 */

public class ApplyBusinessAct extends BaseActNetWork {
    /**
     * Camera-or-album chooser for the avatar, created once in initView and reused for every avatar
     * tap.
     */
    private PhotoSelectDialog mPhotoDialog;
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request code for the crop screen; its result reports the cropped file's path through
     * ClipOptions rather than through the Intent data Uri.
     */
    private static final int CLIP_IMAGE_REQUEST_CODE = 2;
    /**
     * Request code for the gallery pick; the returned content Uri is resolved to a file path
     * before it is cropped.
     */
    private static final int ALBUM_REQUEST_CODE = 3;
    /**
     * File the camera app writes into; it always has the same name in the disk cache, so each
     * capture replaces the previous one.
     */
    private File cameraFile;
    /**
     * Destination of the square crop; it gets a timestamped name per crop.
     */
    private File cropFile;
    /**
     * Compressed cropped avatar; null until a crop finishes, and when set it is appended after the
     * ID image in the upload list.
     */
    File finalFile=null;
    /**
     * Uri handed to the camera app as EXTRA_OUTPUT, so the photo lands in cameraFile instead of
     * coming back as a thumbnail.
     */
    private Uri imageUri;

    EditViewDialog editViewDialog;
    @BindView(R.id.seller_rl_avatar) RelativeLayout sellerRlAvatar;
    @BindView(R.id.seller_tv_name) TextView sellerTvName;
    @BindView(R.id.seller_tv_type) TextView sellerTvType;
    @BindView(R.id.seller_tv_tag) TextView sellerTvTag;
    @BindView(R.id.seller_rl_introduce) RelativeLayout sellerRlIntroduce;
    @BindView(R.id.seller_tv_call) TextView sellerTvCall;
    @BindView(R.id.seller_rl_type) RelativeLayout sellerRlType;
    @BindView(R.id.seller_rl_tag) RelativeLayout sellerRlTag;
    @BindView(R.id.seller_rl_call) RelativeLayout sellerRlCall;
    @BindView(R.id.seller_rl_id) RelativeLayout sellerRlId;
    @BindView(R.id.seller_rl_name) RelativeLayout sellerRlName;
    @BindView(R.id.seller_rl_address) RelativeLayout sellerRlAddress;
    @BindView(R.id.seller_btn_apply) TextView sellerBtnApply;
    @BindView(R.id.seller_tv_id) TextView sellerTvId;
    @BindView(R.id.seller_iv_avatar) ImageView sellerIvAvatar;
    @BindView(R.id.seller_tv_avatar) TextView sellerTvAvatar;
    @BindView(R.id.seller_tv_introduce) TextView sellerTvIntroduce;
    @BindView(R.id.seller_tv_address) TextView sellerTvAddress;
    @BindView(R.id.ll_business_book) LinearLayout llBusinessBook;
    @BindView(R.id.tv_business_book) TextView tvBusinessBook;

    /**
     * Form values. An empty string means not filled in, and a first application (status 0) refuses
     * to submit while name, phone, tag, type or idCardPath is empty; the introduction is optional
     * everywhere.
     */
    String businessName="";
    String businessIntroduce="";
    String businessTel="";
    /**
     * Path reported by the ID-card screen (request code 71); it is only turned into an image file
     * when the form is submitted, and UpUi never fills it from the stored record.
     */
    String idCardPath ="";
    String businessType="";
    String businessTag="";
    /**
     * Address picked through request code 80; required for a first application, and it supplies
     * the city, address, lng and lat form fields.
     */
    AddressInfo tipAddress;
    /**
     * Crop output path, set before the crop screen opens and then replaced by the path that screen
     * reports back.
     */
    private String path;
    /**
     * Review status from lookRate; null until that response arrives, and while null the submit
     * button does nothing. By the button labels set in httpSuccess, 0 is not applied, 1 is under
     * review, 2 is rejected and other values are approved.
     */
    Integer status;
    /**
     * Server paths returned by the upload: index 0 is sent as identityCard and index 1 as headIco,
     * and an empty entry is left out of the request.
     */
    String[] busImgs;

    /**
     * Also sets the inherited mColor before the layout id is returned: the bgApply color from API
     * 23, otherwise a fixed translucent gray.
     */
    @Override
    protected int getContentViewLayoutID() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.mColor = ContextCompat.getColor(mContext, R.color.bgApply);
        }else {
            this.mColor = 0x33333333;
        }
        return R.layout.act_apply_business;
    }

    /**
     * Styles the toolbar and status bar, starts the status request, creates the dialogs, sends
     * every row and the button to the one clickListener, then prefills from storage.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        if (mToolbar != null){
            mToolbar.setNavigationIcon(R.mipmap.app_return);
            mToolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bgApply));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Dark status-bar icons are tried through the MIUI and Flyme helpers first, and the
        // generic helper is used only when both report failure and the API level is 23 or higher.
        if (!StatusBarCompat.MIUISetStatusBarLightMode(mActivity,true)&&!StatusBarCompat.FlymeSetStatusBarLightMode(mActivity,true)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarCompat.setStatusBarLightMode(mActivity, ContextCompat.getColor(mContext, R.color.bgApply));
            }
        }
        setTitle("申请成为商家");
        // The status answer arrives asynchronously and later overrides the enabled state of the
        // rows that UpUi has just filled.
        lookRate();
        mPhotoDialog = new PhotoSelectDialog(mActivity);
        editViewDialog = new EditViewDialog(mContext);
        editViewDialog.setCanceledOnTouchOutside(true);
        //设置监听
        sellerRlName.setOnClickListener(clickListener);
        sellerRlType.setOnClickListener(clickListener);
        sellerRlTag.setOnClickListener(clickListener);
        sellerRlCall.setOnClickListener(clickListener);
        sellerRlId.setOnClickListener(clickListener);
        sellerRlAddress.setOnClickListener(clickListener);
        sellerRlIntroduce.setOnClickListener(clickListener);
        sellerRlAvatar.setOnClickListener(clickListener);
        sellerBtnApply.setOnClickListener(clickListener);
        tvBusinessBook.setOnClickListener(clickListener);
        UpUi();
    }

    /**
     * Posts the login parameters to the status endpoint with request code 2; the answer is handled
     * by the second branch of httpSuccess.
     */
    private void lookRate(){
        ActionHelper.request(1, 2, "/user/getUserisadopt.do", CONSTANT.isLoginHashMap(true), this);
    }

    /**
     * Copies the stored business record into the fields, and writes a label only when its value is
     * non-empty so that the layout's placeholder text stays otherwise. The stored avatar is a
     * relative path and is prefixed with the API host before it is loaded.
     */
    private void UpUi(){
        BusinessInfo businessInfo=DataStorageUtils.getUserInfo().getBusiness();
        if (businessInfo!=null){
            businessName=businessInfo.getTitle();
            businessIntroduce=businessInfo.getIntroduce();
            businessTel=businessInfo.getTel();
            businessTag=businessInfo.getTag();
            businessType=businessInfo.getType();
            if (!TextUtils.isEmpty(businessName)){
                sellerTvName.setText(businessName);
            }
            if (!TextUtils.isEmpty(businessIntroduce)){
                sellerTvIntroduce.setText(businessIntroduce);
            }
            if (!TextUtils.isEmpty(businessTel)){
                sellerTvCall.setText(businessTel);
            }
            if (!TextUtils.isEmpty(businessTag)){
                sellerTvTag.setText(businessTag);
            }
            if (!TextUtils.isEmpty(businessType)){
                sellerTvType.setText(businessType);
            }
            if (!TextUtils.isEmpty(businessInfo.getHeadIco())){
                BitmapUtil.LoadHeader(mContext,"http://api.travel.example"+businessInfo.getHeadIco(),sellerIvAvatar);
                sellerTvAvatar.setVisibility(View.GONE);
            }else{
                sellerTvAvatar.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(businessInfo.getAddress())){
                sellerTvAddress.setText(businessInfo.getAddress());
            }
            // The ID label reflects only whether the stored record has an identity-card value;
            // idCardPath stays empty until the ID screen returns.
            if (!TextUtils.isEmpty(businessInfo.getIdentityCard())){
                sellerTvId.setText("已上传");
            }else{
                sellerTvId.setText("未上传");
            }
        }
    }

    /**
     * Shared by all rows and the submit button and dispatched by view id. Each text row opens its
     * editor with the current value, and the edited value comes back through onActivityResult.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.seller_rl_name:
                    ChangeMesAct.startForResult(ApplyBusinessAct.this,businessName,1);
                    break;
                case R.id.seller_rl_type:
                    SellerTypeAct.startForResult(ApplyBusinessAct.this,businessType,1);
                    break;
                case R.id.seller_rl_tag:
                    SellerTagAct.startForResult(ApplyBusinessAct.this,businessTag,1);
                    break;
                case R.id.seller_rl_address:
                    AddressSelAct.startForResult(ApplyBusinessAct.this, 1);
                    break;
                case R.id.seller_rl_call:
                    ChangeTelAct.startForResult(ApplyBusinessAct.this, businessTel, 1);
                    break;
                case R.id.seller_rl_id:
                    SellerIdCardAct.startForResult(ApplyBusinessAct.this, 1);
                    break;
                case R.id.seller_rl_introduce:
                    SellerIntroduceAct.startForResult(ApplyBusinessAct.this, businessIntroduce, 1);
                    break;
                case R.id.seller_rl_avatar:
                    // Both choices go through a runtime-permission check first; cancel and a
                    // denied permission leave the avatar unchanged.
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
                case R.id.seller_btn_apply:
                    // First application: all fields except the introduction, plus an address and
                    // an ID image, are required. The ID image goes first in the upload list so
                    // that its returned path becomes busImgs[0] and the avatar's, if present,
                    // becomes busImgs[1].
                    if(status!=null&&status==0){
                        if (tipAddress!=null &&!TextUtils.isEmpty(businessName)&&!TextUtils.isEmpty(idCardPath)&&!TextUtils.isEmpty(businessTel)&&!TextUtils.isEmpty(businessTag)
                                &&!TextUtils.isEmpty(businessType)){
                            List<File> mfiles=new ArrayList<>();
                            File mfile = ImageCompressUtils.bytesToImageFile(idCardPath, mContext);
                            mfiles.add(mfile);
                            if (finalFile!=null){
                                mfiles.add(finalFile);
                            }
                            // Stopped again by sendFail, by httpSuccess or by httpFail once the
                            // form request ends.
                            loadDialog.showDialog();
                            BitmapUtil.sendMultipart(mfiles, new BitmapUtil.MultipartInterface() {
                                @Override
                                public void sendFail() {
                                    // The failure callback posts its toast and dialog stop to the
                                    // UI thread. On success the work is handed to mHandler, which
                                    // was built on the main thread, so applyData runs there about
                                    // 200 ms later.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast("图片上传失败");
                                            loadDialog.stopDialog();
                                        }
                                    });
                                }
                                @Override
                                public void sendSuccess(String[] images) {
                                    busImgs=images;
                                    mHandler.sendEmptyMessageDelayed(APPLYBUSINESS,200);
                                }
                            });
                        }else{
                            ToastUtil.showToast("请完善信息");
                        }
                    }else if(status!=null&&status==2){
                        if (!TextUtils.isEmpty(idCardPath)){
                            List<File> mfiles=new ArrayList<>();
                            File mfile = ImageCompressUtils.bytesToImageFile(idCardPath, mContext);
                            mfiles.add(mfile);
                            if (finalFile!=null){
                                mfiles.add(finalFile);
                            }
                            loadDialog.showDialog();
                            BitmapUtil.sendMultipart(mfiles, new BitmapUtil.MultipartInterface() {
                                @Override
                                public void sendFail() {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast("图片上传失败");
                                            loadDialog.stopDialog();
                                        }
                                    });
                                }
                                @Override
                                public void sendSuccess(String[] images) {
                                    busImgs=images;
                                    mHandler.sendEmptyMessageDelayed(APPLYBUSINESS,200);
                                }
                            });

                        }else{
                            if (finalFile!=null){
                                List<File> mfiles=new ArrayList<>();
                                mfiles.add(finalFile);
                                loadDialog.showDialog();
                                BitmapUtil.sendMultipart(mfiles, new BitmapUtil.MultipartInterface() {
                                    @Override
                                    public void sendFail() {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToast("图片上传失败");
                                                loadDialog.stopDialog();
                                            }
                                        });
                                    }
                                    @Override
                                    public void sendSuccess(String[] images) {
                                        // Only the avatar was uploaded, so its path is moved to
                                        // index 1 and index 0 is left empty, which applyData
                                        // skips. For example, images ["a.jpg"] becomes ["",
                                        // "a.jpg"], and only headIco is sent.
                                        busImgs=new String[2];
                                        busImgs[0]="";
                                        busImgs[1]=images[0];
                                        mHandler.sendEmptyMessageDelayed(APPLYBUSINESS,200);
                                    }
                                });
                            }else{
                                // Nothing new to upload: busImgs keeps whatever an earlier upload
                                // on this screen set, or null, so no image fields are sent.
                                mHandler.sendEmptyMessageDelayed(APPLYBUSINESS,200);
                            }
                        }
                    }else if(status!=null&&status==3){
                        AcitivityManager.getInstance().finishActivity(ApplyBusinessAct.class);
                        startAct(ChangeVersionAct.class);
                    }
                    break;
                case R.id.tv_business_book:
                    // Opens the merchant agreement from the BussinessBook string resource in a web
                    // screen, with no share option.
                    WebAct.startNoShare(mActivity,getString(R.string.BussinessBook),"示例出游APP商家协议");
                    break;
            }
        }
    };
    /**
     * The only message id mHandler acts on; any other is just logged.
     */
    private static final int APPLYBUSINESS = 210;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case APPLYBUSINESS:
                    applyData();
                    break;
                default:
                    Log.i("ContentValues", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Builds the form on top of the login parameters. Tag, type, title and phone are always sent,
     * even empty on a resubmission. Image paths, address fields and the introduction are added
     * only when present, and the coordinates become strings by concatenation. The result is
     * answered in httpSuccess with request code 1.
     */
    private void applyData() {
        HashMap<String,Object> mData=CONSTANT.isLoginHashMap(true);
        mData.put("tag",businessTag);
        mData.put("type",businessType);
        mData.put("title",businessName);
        mData.put("tel",businessTel);
        if (busImgs!=null){
            if(!TextUtils.isEmpty(busImgs[0])){
                mData.put("identityCard",busImgs[0]);
            }
            if (busImgs.length>1){
                if(!TextUtils.isEmpty(busImgs[1])){
                    mData.put("headIco",busImgs[1]);
                }
            }
        }
        if(tipAddress!=null){
            mData.put("city",tipAddress.getCity());
            mData.put("address",tipAddress.getAddress());
            mData.put("lng",""+tipAddress.getLng());
            mData.put("lat",""+tipAddress.getLat());
        }
        if(!TextUtils.isEmpty(businessIntroduce)){
            mData.put("introduce",businessIntroduce);
        }
        ActionHelper.request(1, 1, "/destination/addDestination.do", mData, ApplyBusinessAct.this);
    }

    /**
     * Needs storage read and write; a denial is ignored, so the album simply does not open.
     */
    private void takePhotoForAlbum() {
        requestRuntimePermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, new PersonalAct.PermissionListener() {
            @Override
            public void onGranted() {
                openAlbum();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Picks from external image storage, and the chosen item comes back under
        // ALBUM_REQUEST_CODE as a content Uri.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) mContext).startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * Needs the camera and storage permissions; a denial is ignored and no capture starts.
     */
    private void takePhotoForCamera() {
        requestRuntimePermission(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PersonalAct.PermissionListener() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        cameraFile = FileUtils.getCacheFile(new File(FileUtils.getDiskCacheDir(this)), "output_image.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(Build.VERSION.SDK_INT < 24){
            imageUri = Uri.fromFile(cameraFile);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(this, "com.zenrino.wir.ugoproject.fileprovider", cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // This code, not CAMERA_REQUEST_CODE, is what onActivityResult checks before starting the
        // crop.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Holds the pending callback between requestPermissions and onRequestPermissionsResult. It is
     * cleared before the callback is invoked, so each request fires its callback at most once.
     */
    private static PersonalAct.PermissionListener mListener;
    /**
     * Asks only for permissions not yet granted, using request code 1, and calls onGranted at once
     * when none are missing. For example, with the camera already allowed and storage not, the
     * system dialog covers just the two storage permissions, and the result lists only those.
     */
    public void requestRuntimePermission(String[] permissions, PersonalAct.PermissionListener listener) {
        mListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            mListener = null;
            listener.onGranted();
        }
    }
    private static final int REQUEST_CAMERA = 5;
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && mListener != null) {
                    PersonalAct.PermissionListener listener = mListener;
                    mListener = null;
                    List<String> deniedPermissions = new ArrayList<>();
                    // Permissions and results are walked in parallel. Any one refused sends the
                    // whole list of refusals to onDenied, so a partial grant counts as denied.
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.add(permission);
                        }
                    }
                    if (deniedPermissions.isEmpty()) {
                        listener.onGranted();
                    } else {
                        listener.onDenied(deniedPermissions);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject jObj) {
        loadDialog.stopDialog();
        if (requestCode==1){
            ToastUtil.showToast("提交成功");
            BusinessInfo businessInfo;
            // The stored record is reused when one exists, so its fields that this form does not
            // touch survive. The new record id comes from the response data's dId.
            if (DataStorageUtils.getUserInfo().getBusiness()!=null){
                businessInfo=DataStorageUtils.getUserInfo().getBusiness();
            }else{
                businessInfo=new BusinessInfo();
            }
            businessInfo.setDid(jObj.getJSONObject("data").getLong("dId"));
            if (tipAddress!=null){
                businessInfo.setAddress(tipAddress.getAddress());
            }
            businessInfo.setTitle(businessName);
            businessInfo.setTel(businessTel);
            businessInfo.setType(businessType);
            businessInfo.setTag(businessTag);
            if (!TextUtils.isEmpty(businessIntroduce)){
                businessInfo.setIntroduce(businessIntroduce);
            }
            if (busImgs!=null){
                if(!TextUtils.isEmpty(busImgs[0])){
                    businessInfo.setIdentityCard(busImgs[0]);
                }
                if (busImgs.length>1){
                    if(!TextUtils.isEmpty(busImgs[1])){
                        businessInfo.setHeadIco(busImgs[1]);
                    }
                }
            }
            UserInfo userInfo=DataStorageUtils.getUserInfo();
            // Marks the user with isBusiness 1, the same value the status response uses for an
            // application under review, then asks MeFrg2 to refresh and closes the screen.
            userInfo.setIsBusiness(1);
            userInfo.setBusiness(businessInfo);
            DataStorageUtils.setUserInfo(userInfo);
            MeFrg2.startUpdateUserData();
            finish();
        }else if (requestCode==2){
            UserInfo mInfo=DataStorageUtils.getUserInfo();
            // A null status changes nothing, so the rows stay enabled and the button keeps its
            // layout text while status stays null.
            status=jObj.getJSONObject("data").getInteger("status");
            if (status!=null){
                // The stored value is rewritten, and MeFrg2 refreshed, only when the server's
                // status differs from it.
                if (!mInfo.getIsBusiness().equals(status)){
                    mInfo.setIsBusiness(status);
                    DataStorageUtils.setUserInfo(mInfo);
                    MeFrg2.startUpdateUserData();
                }
                // Statuses 0 and 2 unlock editing. Status 1 locks the rows and the button. Any
                // other value locks the rows but keeps the button enabled, and tapping it with
                // status 3 opens ChangeVersionAct.
                if (status==0){
                    sellerRlName.setEnabled(true);
                    sellerRlType.setEnabled(true);
                    sellerRlCall.setEnabled(true);
                    sellerRlId.setEnabled(true);
                    sellerRlAddress.setEnabled(true);
                    sellerRlIntroduce.setEnabled(true);
                    sellerRlAvatar.setEnabled(true);
                    sellerBtnApply.setEnabled(true);
                    sellerBtnApply.setText("申请成为商家");
                    sellerBtnApply.setBackgroundResource(R.drawable.tv_frame_blue);
                    llBusinessBook.setVisibility(View.VISIBLE);
                }else if (status==1){
                    sellerRlName.setEnabled(false);
                    sellerRlType.setEnabled(false);
                    sellerRlCall.setEnabled(false);
                    sellerRlId.setEnabled(false);
                    sellerRlAddress.setEnabled(false);
                    sellerRlIntroduce.setEnabled(false);
                    sellerRlAvatar.setEnabled(false);
                    sellerBtnApply.setEnabled(false);
                    sellerBtnApply.setText("审核中");
                    sellerBtnApply.setBackgroundResource(R.drawable.tv_frame_gray2);
                    llBusinessBook.setVisibility(View.VISIBLE);
                }else if (status==2){
                    sellerRlName.setEnabled(true);
                    sellerRlType.setEnabled(true);
                    sellerRlCall.setEnabled(true);
                    sellerRlId.setEnabled(true);
                    sellerRlAddress.setEnabled(true);
                    sellerRlIntroduce.setEnabled(true);
                    sellerRlAvatar.setEnabled(true);
                    sellerBtnApply.setEnabled(true);
                    sellerBtnApply.setText("审核未通过,重新提交");
                    sellerBtnApply.setBackgroundResource(R.drawable.tv_frame_blue);
                    llBusinessBook.setVisibility(View.VISIBLE);
                }else{
                    sellerRlName.setEnabled(false);
                    sellerRlType.setEnabled(false);
                    sellerRlCall.setEnabled(false);
                    sellerRlId.setEnabled(false);
                    sellerRlAddress.setEnabled(false);
                    sellerRlIntroduce.setEnabled(false);
                    sellerRlAvatar.setEnabled(false);
                    sellerBtnApply.setEnabled(true);
                    sellerBtnApply.setText("审核通过");
                    sellerBtnApply.setBackgroundResource(R.drawable.tv_frame_blue);
                    llBusinessBook.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject e) {
        loadDialog.stopDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                //裁剪
                cropFile = FileUtils.getCacheFile(new File(FileUtils.getDiskCacheDir(this)), System.currentTimeMillis() + "crop_image.jpg");
                path = cropFile.getAbsolutePath();
                ClipPhotoActivity.getClipOptions()
                        .aspectX(1).aspectY(1)
                        .maxWidth(ScreenUtils.getScreenWidth(mActivity)).inputPath(cameraFile.getAbsolutePath()).outputPath(path)
                        .startForResult(mActivity, CLIP_IMAGE_REQUEST_CODE);
            }else if(requestCode == ALBUM_REQUEST_CODE){
                // Only a path the media store can report can be cropped; a null path ends the flow
                // with no message.
                String albumPath = getPath(data.getData());
                if (albumPath == null) {
                    return;
                }
                // 裁剪
                cropFile = FileUtils.getCacheFile(new File(FileUtils.getDiskCacheDir(this)), System.currentTimeMillis() + "crop_image.jpg");
                path = cropFile.getAbsolutePath();
                ClipPhotoActivity.getClipOptions()
                        .aspectX(1).aspectY(1)
                        .maxWidth(ScreenUtils.getScreenWidth(mActivity)).inputPath(albumPath).outputPath(path)
                        .startForResult(mActivity, CLIP_IMAGE_REQUEST_CODE);
            }else if(requestCode == CLIP_IMAGE_REQUEST_CODE){
                if (data != null) {
                    ClipOptions clipOptions = ClipOptions.createFromBundle(data);
                    path = clipOptions.getOutputPath();
                    // The cropped image is compressed into finalFile, shown in the avatar view,
                    // and held for upload at submit time.
                    finalFile = ImageCompressUtils.bytesToImageFile(path, mContext);
                    BitmapUtil.LoadImg(mContext,finalFile.getAbsolutePath(),sellerIvAvatar);
                    if (finalFile==null){
                        sellerTvAvatar.setVisibility(View.VISIBLE);
                    }else{
                        sellerTvAvatar.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Each editor screen reports its value under the "Message" extra, and the request code
        // alone decides which field receives it.
        if (data!=null){
            if (requestCode==70){
                businessName=data.getStringExtra("Message");
                sellerTvName.setText(businessName);
            }else if(requestCode==71){
                idCardPath =data.getStringExtra("Message");
                // An empty path labels the ID row as not uploaded, and a first application then
                // refuses to submit.
                if(!idCardPath.equals("")){
                    sellerTvId.setText("已上传");
                }else{
                    sellerTvId.setText("未上传");
                }
            }else if(requestCode==78){
                businessTel=data.getStringExtra("Message");
                sellerTvCall.setText(businessTel);
            }else if(requestCode==72){
                businessType=data.getStringExtra("Message");
                sellerTvType.setText(businessType);
            }else if(requestCode==74){
                businessTag=data.getStringExtra("Message");
                sellerTvTag.setText(businessTag);
            }else if(requestCode==75){
                businessIntroduce=data.getStringExtra("Message");
                sellerTvIntroduce.setText(businessIntroduce);
            }else if(requestCode==80){
                // The address comes back as a serialized AddressInfo. Its title is shown here,
                // while its address, city and coordinates go into the request.
                tipAddress=(AddressInfo) data.getSerializableExtra("Message");
                sellerTvAddress.setText(tipAddress.getTitle());
            }
        }
    }

    /**
     * Reads the file path from the DATA column of the first row the media store returns for the
     * Uri, or null when there is no such row or column.
     */
    private String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null);
        try {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // The column is checked before moveToFirst, so a missing DATA column returns null
            // without moving the cursor.
            return column_index < 0 || !cursor.moveToFirst() ? null : cursor.getString(column_index);
        } finally {
            // Runs on both return paths, so the cursor is closed whether a path or null is
            // returned.
            cursor.close();
        }
    }
}
