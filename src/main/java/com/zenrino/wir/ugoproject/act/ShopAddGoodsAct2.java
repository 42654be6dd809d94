/*
 * Lets a merchant add one product with a photo, a description and a price. A photo from the camera
 * or album is only recorded by showPhoto; nothing is uploaded until the add button passes
 * validation. Then upPhoto uploads the image, and addGood sends the server image path,
 * description, price and stored business dId as request 1. httpSuccess builds a GoodsInfo from the
 * returned pId and the saved values, hands it to ShopDetailEditGoodsFrg2.addGood and closes the
 * screen. title and price are read when the button is pressed, so edits made during the upload are
 * not sent.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.BasePhotoAct;
import com.zenrino.wir.ugoproject.data.GoodsInfo;
import com.zenrino.wir.ugoproject.frg.ShopDetailEditGoodsFrg2;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.FormatUtils;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Dialog.PhotoSelectDialog;

import java.util.Collections;
import java.util.HashMap;

/**
 * 添加商品：图片、介绍、参考价。图片先上传，再提交商品，成功后通知商品列表（ShopDetailEditGoodsFrg2.addGood）
 */
public class ShopAddGoodsAct2 extends BasePhotoAct {

    /**
     * 商品介绍的字数上限
     */
    private static final int MAX_INTRODUCE = 100;

    @BindView(R.id.tv_add_introduce_num)
    TextView tvAddIntroduceNum;
    @BindView(R.id.et_add_introduce)
    EditText etAddIntroduce;
    @BindView(R.id.et_add_price)
    EditText etAddPrice;
    @BindView(R.id.btn_add_good)
    TextView btnAddGood;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;

    /**
     * 商品图片的本地路径
     */
    String photoPath = "";
    /**
     * 上传后服务器给的图片路径
     */
    String img;
    String title;
    String price;
    private PhotoSelectDialog mPhotoDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.act_shop_add_goods2;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("添加商品");
        mPhotoDialog = new PhotoSelectDialog(mActivity);
        // The 100-character limit is checked only on submit. The counter is not capped, so it
        // reads e.g. 101/100 when the text is that long.
        etAddIntroduce.setFilters(FormatUtils.emojiFilters);
        tvAddIntroduceNum.setText("0/" + MAX_INTRODUCE);
        etAddIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter counts raw text including spaces, but submit checks trimmed text: "
                // abc " shows 6/100 here yet is validated as 3 long.
                tvAddIntroduceNum.setText(charSequence.length() + "/" + MAX_INTRODUCE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ivAddPhoto.setOnClickListener(clickListener);
        btnAddGood.setOnClickListener(clickListener);
    }

    @Override
    protected void initD() {

    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_add_photo:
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
                case R.id.btn_add_good:
                    // Checks run in a fixed order and stop at the first failure: photo, empty
                    // description, description over 100 after trimming, then empty price. The
                    // price's format is not checked here.
                    title = etAddIntroduce.getText().toString().trim();
                    price = etAddPrice.getText().toString().trim();
                    if (TextUtils.isEmpty(photoPath)) {
                        ToastUtil.showToast("请添加商品图片");
                    } else if (TextUtils.isEmpty(title)) {
                        ToastUtil.showToast("请输入商品介绍");
                    } else if (title.length() > MAX_INTRODUCE) {
                        ToastUtil.showToast("商品介绍不能超过" + MAX_INTRODUCE + "字");
                    } else if (TextUtils.isEmpty(price)) {
                        ToastUtil.showToast("请输入商品价格");
                    } else {
                        upPhoto();
                    }
                    break;
            }
        }
    };

    /**
     * 压缩上传商品图片，成功后提交商品
     */
    private void upPhoto() {
        loadDialog.showDialog();
        // The loading dialog stays open through both the upload and the addGood request, and is
        // closed by sendFail, httpSuccess or httpFail.
        BitmapUtil.upPhotos(mActivity, Collections.singletonList(photoPath), new BitmapUtil.MultipartInterface() {
            @Override
            public void sendFail() {
                loadDialog.stopDialog();
            }

            @Override
            public void sendSuccess(String[] images) {
                // One path was sent, so the first returned image is the product's. It is stored in
                // img because httpSuccess also needs it.
                img = images[0];
                addGood();
            }
        });
    }

    private void addGood() {
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        // The business dId is taken from the stored user info and turned into a string by
        // appending "".
        params.put("dId", DataStorageUtils.getUserInfo().getBusiness().getDid() + "");
        params.put("img", img);
        params.put("title", title);
        params.put("price", price);
        ActionHelper.request(1, 1, "/product/addProduct.do", params, this);
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        loadDialog.stopDialog();
        if (requestCode == 1) {
            // 新商品的 pId 在 data 里，删除商品时要用
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo.setPId(response.getJSONObject("data").getString("pId"));
            goodsInfo.setImg(img);
            goodsInfo.setTitle(title);
            goodsInfo.setPrice(price);
            LOG.HTTP("添加商品成功" + goodsInfo.getPId());
            // The list receives the new item directly instead of reloading from the server. finish
            // then returns to it.
            ShopDetailEditGoodsFrg2.addGood(goodsInfo);
            ToastUtil.showToast("添加商品成功");
            finish();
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
            if (requestCode == REQUEST_CAMERA) {
                showPhoto(cameraFile.getAbsolutePath());
            } else if (requestCode == ALBUM_REQUEST_CODE && data != null) {
                showPhoto(getPath(data.getData()));
            }
        }
    }

    private void showPhoto(String path) {
        // An empty path keeps the earlier photo, so an unresolved pick never clears an image
        // already chosen.
        if (!TextUtils.isEmpty(path)) {
            photoPath = path;
            BitmapUtil.LoadImg(mContext, photoPath, ivAddPhoto);
        }
    }
}
