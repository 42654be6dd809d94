/*
 * Lets the user rate an order's merchant, write a text review, attach photos and choose anonymity,
 * then posts the review to /comments/addComments.do. Photos picked in ImageListAct are kept as
 * local paths in paths. On save the form is checked first. With no photos the comment is sent at
 * once with an empty shareimg. Otherwise the photos go through BitmapUtil.upPhotos, and addComment
 * runs from its success callback. A success response hands the order to
 * EvaluateUnRateFrg.rateSuccess and closes the page, and photo removals come back from BigPhotoAct
 * through onActivityResult.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.AddPhotoAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.EvaluateListInfo;
import com.zenrino.wir.ugoproject.frg.EvaluateUnRateFrg;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.FormatUtils;
import com.zenrino.wir.ugoproject.util.ScreenUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发表评价：评分、文字、最多 9 张图片、匿名。图片先上传，再提交评价，成功后从待评价列表移到已评价列表
 */
public class AddEvaluateAct extends WhiteToolAct implements AddPhotoAdapter.OnPhotoListener {

    @BindView(R.id.evaluate_rv_photo)
    RecyclerView evaluateRvPhoto;
    @BindView(R.id.evaluate_iv_add)
    ImageView evaluateIvAdd;
    @BindView(R.id.evaluate_rb_rate)
    RatingBar evaluateRbRate;
    @BindView(R.id.evaluate_et_msg)
    EditText evaluateEtMsg;
    @BindView(R.id.evaluate_tv_num)
    TextView evaluateTvNum;
    @BindView(R.id.evaluate_cb_anonymous)
    CheckBox evaluateCbAnonymous;
    @BindView(R.id.evaluate_tv_save)
    TextView evaluateTvSave;

    EvaluateListInfo evaluateListInfo;
    AddPhotoAdapter adapter;
    /**
     * 选中图片的本地路径
     */
    ArrayList<String> paths = new ArrayList<>();
    /**
     * 上传后服务器给的图片路径，逗号隔开
     */
    String shareimg = "";

    /**
     * Puts info in the extra that initV reads back; launching the page any other way leaves
     * evaluateListInfo null, and initV fails on its first use.
     */
    public static void start(Activity activity, EvaluateListInfo info) {
        Intent intent = new Intent(activity, AddEvaluateAct.class);
        intent.putExtra("evaluateListInfo", info);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_add_evaluate;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        evaluateListInfo = (EvaluateListInfo) getIntent().getSerializableExtra("evaluateListInfo");
        // Uses the merchant name as the title and falls back to the fixed heading when the name is
        // null or empty.
        setTitle(TextUtils.isEmpty(evaluateListInfo.getMerchantname()) ? "发表评价" : evaluateListInfo.getMerchantname());
        evaluateEtMsg.setFilters(FormatUtils.emojiFilters);
        evaluateEtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 200, e.g. 37 characters give "37/200"; this
                // only updates the label and does not cut the text.
                evaluateTvNum.setText(charSequence.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Four columns, with a 4dp gap converted to pixels for the current screen.
        evaluateRvPhoto.setLayoutManager(new GridLayoutManager(mActivity, 4));
        evaluateRvPhoto.addItemDecoration(new GridDividerItemDecoration(ScreenUtils.dip2px(mActivity, 4)));
        adapter = new AddPhotoAdapter(mContext);
        adapter.setOnPhotoListener(this);
        evaluateRvPhoto.setAdapter(adapter);
        // Runs once here so that an empty selection starts with only the add button visible.
        showPhotos();
        evaluateIvAdd.setOnClickListener(clickListener);
        evaluateTvSave.setOnClickListener(clickListener);
    }

    @Override
    protected void initD() {

    }

    /**
     * 没有图片时只显示添加按钮；有图片时显示图片列表（列表最后一格是添加）
     */
    private void showPhotos() {
        if (paths.isEmpty()) {
            evaluateRvPhoto.setVisibility(View.GONE);
            evaluateIvAdd.setVisibility(View.VISIBLE);
        } else {
            evaluateRvPhoto.setVisibility(View.VISIBLE);
            evaluateIvAdd.setVisibility(View.GONE);
        }
        // Called after every change to paths so that the grid matches the list.
        adapter.setNewData(paths);
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.evaluate_iv_add:
                    addPhoto();
                    break;
                case R.id.evaluate_tv_save:
                    // A rating below 1, such as 0 or 0.5, counts as no rating. The checks run in
                    // order and stop at the first toast, so nothing is sent until all of them
                    // pass.
                    if (evaluateRbRate.getRating() < 1) {
                        ToastUtil.showToast("请给商家评分");
                    } else if (TextUtils.isEmpty(evaluateEtMsg.getText().toString().trim())) {
                        ToastUtil.showToast("请输入评价内容");
                    } else if (paths.isEmpty()) {
                        // Reset so that server paths from an earlier upload are not sent when
                        // every photo was removed before this save.
                        shareimg = "";
                        addComment();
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
        // 大图页可以删掉这张
        BigPhotoAct.startForResult(mActivity, url);
    }

    /**
     * 压缩上传所有图片，成功后提交评价
     */
    private void upPhotos() {
        loadDialog.showDialog();
        // The upload runs before the comment because the comment carries the server paths. On
        // failure only the dialog is closed, paths stay, and the user can save again.
        BitmapUtil.upPhotos(mActivity, paths, new BitmapUtil.MultipartInterface() {
            @Override
            public void sendFail() {
                loadDialog.stopDialog();
            }

            @Override
            public void sendSuccess(String[] images) {
                // Joins the server paths with commas, e.g. {"a.jpg","b.jpg"} becomes
                // "a.jpg,b.jpg".
                shareimg = TextUtils.join(",", images);
                addComment();
            }
        });
    }

    private void addComment() {
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("orderId", evaluateListInfo.getOrderId() + "");
        params.put("comment", evaluateEtMsg.getText().toString().trim());
        // The float rating is truncated, e.g. 4.5 is sent as "4".
        params.put("serviceSocre", (int) evaluateRbRate.getRating() + "");
        // 1 匿名，2 不匿名
        params.put("isanonymous", evaluateCbAnonymous.isChecked() ? "1" : "2");
        params.put("shareimg", shareimg);
        // When called from upPhotos the dialog is already open; httpSuccess or httpFail closes it.
        loadDialog.showDialog();
        // Sent with 1 as its codes, which matches the requestCode check in httpSuccess.
        ActionHelper.request(1, 1, "/comments/addComments.do", params, this);
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        loadDialog.stopDialog();
        if (requestCode == 1) {
            ToastUtil.showToast("评价成功");
            // Passes the order to the unrated list before finish so that list is updated when the
            // user returns.
            EvaluateUnRateFrg.rateSuccess(evaluateListInfo);
            finish();
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject response) {
        // Only closes the dialog and keeps the form. A retry with photos uploads them again,
        // because shareimg is rebuilt on each save.
        loadDialog.stopDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker or preview closed without a result gives null data, and then nothing changes.
        if (data == null) {
            return;
        }
        // The request code and the result code must both equal the picker's constant. The returned
        // list replaces paths entirely, and a missing extra clears the selection.
        if (requestCode == ImageListAct.IMAGELISTACT && resultCode == ImageListAct.IMAGELISTACT) {
            ArrayList<String> list = data.getStringArrayListExtra("paths");
            paths = list == null ? new ArrayList<String>() : list;
            showPhotos();
        } else if (requestCode == BigPhotoAct.BIGPHOTOACT && resultCode == BigPhotoAct.BIGPHOTOACT) {
            // Removes the first entry equal to the returned path; if none matches, the list stays
            // the same.
            paths.remove(data.getStringExtra("path"));
            showPhotos();
        }
    }
}
