/*
 * Uploads photos with an optional description to the logged-in user's shop. Local paths picked in
 * ImageListAct are held in paths, and the save button requires at least one. BitmapUtil.upPhotos
 * turns them into server paths stored in imgs, and addImg posts those with the text to
 * /product/addProductImg.do. On success each server path is added to ShopDetailEditPhotoFrg and
 * the page closes. Photo removals return from BigPhotoAct through onActivityResult.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zenrino.wir.ugoproject.adapter.AddPhotoAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.frg.ShopDetailEditPhotoFrg;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.FormatUtils;
import com.zenrino.wir.ugoproject.util.ScreenUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上传商铺图片（旧版添加页）：描述加最多 9 张图片，上传后加到商铺图片列表（ShopDetailEditPhotoFrg.addPhoto）
 */
public class AddGoodAct extends WhiteToolAct implements AddPhotoAdapter.OnPhotoListener {

    /**
     * This class uses it only in the count label, e.g. 3 chosen photos show "3/9".
     */
    private static final int MAX_PHOTO = 9;

    @BindView(R.id.good_iv_add)
    ImageView goodIvAdd;
    @BindView(R.id.good_tv_rate)
    TextView goodTvRate;
    @BindView(R.id.good_et_msg)
    EditText goodEtMsg;
    @BindView(R.id.good_tv_num)
    TextView goodTvNum;
    @BindView(R.id.good_rv_photo)
    RecyclerView goodRvPhoto;
    @BindView(R.id.good_tv_save)
    TextView goodTvSave;

    AddPhotoAdapter adapter;
    /**
     * 选中图片的本地路径
     */
    ArrayList<String> paths = new ArrayList<>();
    /**
     * 上传后服务器给的图片路径
     */
    String[] imgs;

    @Override
    protected int getContentLayout() {
        return R.layout.act_add_good;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("上传图片");
        goodEtMsg.setFilters(FormatUtils.emojiFilters);
        goodEtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 200, e.g. 12 characters give "12/200"; only the
                // label changes.
                goodTvNum.setText(charSequence.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        goodRvPhoto.setLayoutManager(new GridLayoutManager(mActivity, 4));
        goodRvPhoto.addItemDecoration(new GridDividerItemDecoration(ScreenUtils.dip2px(mActivity, 4)));
        adapter = new AddPhotoAdapter(mContext);
        adapter.setOnPhotoListener(this);
        goodRvPhoto.setAdapter(adapter);
        showPhotos();
        goodIvAdd.setOnClickListener(clickListener);
        goodTvSave.setOnClickListener(clickListener);
    }

    @Override
    protected void initD() {

    }

    /**
     * 没有图片时只显示添加按钮；有图片时显示图片列表（列表最后一格是添加），并显示已选张数
     */
    private void showPhotos() {
        if (paths.isEmpty()) {
            goodRvPhoto.setVisibility(View.GONE);
            goodIvAdd.setVisibility(View.VISIBLE);
        } else {
            goodRvPhoto.setVisibility(View.VISIBLE);
            goodIvAdd.setVisibility(View.GONE);
        }
        // Recomputed on every change, so adding or removing a photo updates the label; an empty
        // list shows "0/9".
        goodTvRate.setText(paths.size() + "/" + MAX_PHOTO);
        adapter.setNewData(paths);
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.good_iv_add:
                    addPhoto();
                    break;
                case R.id.good_tv_save:
                    // The description is optional here; only an empty photo list blocks the save.
                    if (paths.isEmpty()) {
                        ToastUtil.showToast("请添加图片");
                    } else {
                        upPhotos();
                    }
                    break;
            }
        }
    };

    @Override
    public void addPhoto() {
        // Passes the current selection to the picker; the new list comes back in onActivityResult.
        ImageListAct.startForResult(mActivity, paths);
    }

    @Override
    public void showPhoto(View view, int position, String url) {
        BigPhotoAct.startForResult(mActivity, url);
    }

    private void upPhotos() {
        loadDialog.showDialog();
        // On failure only the dialog closes and imgs keeps any earlier value; a later save uploads
        // everything again.
        BitmapUtil.upPhotos(mActivity, paths, new BitmapUtil.MultipartInterface() {
            @Override
            public void sendFail() {
                loadDialog.stopDialog();
            }

            @Override
            public void sendSuccess(String[] images) {
                // Stored so that httpSuccess can add the same server paths to the shop list once
                // the request succeeds.
                imgs = images;
                addImg();
            }
        });
    }

    /**
     * Runs only from sendSuccess, so imgs is set. The dialog opened by upPhotos keeps showing
     * until httpSuccess or httpFail closes it.
     */
    private void addImg() {
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        // Needs stored user info with a business, because the shop id is read from it.
        params.put("dId", DataStorageUtils.getUserInfo().getBusiness().getDid() + "");
        // Server paths are joined with commas, e.g. two images give "a,b".
        params.put("img", TextUtils.join(",", imgs));
        params.put("comment", goodEtMsg.getText().toString().trim());
        ActionHelper.request(1, 1, "/product/addProductImg.do", params, this);
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        loadDialog.stopDialog();
        if (requestCode == 1) {
            // One addPhoto call for each uploaded image, in upload order.
            for (String img : imgs) {
                ShopDetailEditPhotoFrg.addPhoto(img);
            }
            ToastUtil.showToast("上传成功");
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
        // A picker or preview closed without a result gives null data, and nothing changes.
        if (data == null) {
            return;
        }
        // Both codes must equal the picker's constant. The returned list replaces paths, and a
        // missing extra clears it.
        if (requestCode == ImageListAct.IMAGELISTACT && resultCode == ImageListAct.IMAGELISTACT) {
            ArrayList<String> list = data.getStringArrayListExtra("paths");
            paths = list == null ? new ArrayList<String>() : list;
            showPhotos();
        } else if (requestCode == BigPhotoAct.BIGPHOTOACT && resultCode == BigPhotoAct.BIGPHOTOACT) {
            // Removes the first entry equal to the returned path; with no match the list is
            // unchanged.
            paths.remove(data.getStringExtra("path"));
            showPhotos();
        }
    }
}
