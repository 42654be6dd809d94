/*
 * Screen that crops a picture. Options from the launching intent go into the shared ClipUtils
 * instance and set the view's aspect ratio. initData then has ClipUtils load the image into
 * ClipImageView. The confirm button asks ClipUtils to crop and write the result while
 * progressDialog is shown, and cancel just closes the screen.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.BaseAct;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.widget.Clipimage.ClipImageView;
import com.zenrino.wir.ugoproject.widget.Clipimage.ClipOptions;
import com.zenrino.wir.ugoproject.widget.Clipimage.ClipUtils;

/**
 * 裁剪图片
 * 用法：ClipPhotoActivity.getClipOptions().aspectX(1).aspectY(1).maxWidth(..).inputPath(..).outputPath(..)
 * .startForResult(activity, requestCode)；确定后 RESULT_OK，返回的 Intent 用 ClipOptions.createFromBundle 读出 outputPath。
 */
public class ClipPhotoActivity extends BaseAct {

    @BindView(R.id.tv_crop_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_crop_sure)
    TextView mTvSure;
    @BindView(R.id.clip_image_view)
    ClipImageView mClipImageView;

    private ProgressDialog progressDialog;

    public static ClipOptions getClipOptions() {
        return new ClipOptions();
    }

    @Override
    protected int getContentViewLayoutID() {
        mColor = 0xff000000;
        return R.layout.act_clip_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 启动参数放进 ClipUtils（单例），它负责加载原图和写出裁剪结果
        ClipOptions clipOptions = ClipOptions.createFromBundle(getIntent());
        // ClipUtils is one shared instance, so these fields are overwritten on each launch.
        // setImageAndClipParams in initData reads them, so they must be set before it runs.
        ClipUtils clipUtils = ClipUtils.getInstance();
        clipUtils.mInput = clipOptions.getInputPath();
        clipUtils.mOutput = clipOptions.getOutputPath();
        clipUtils.mMaxWidth = clipOptions.getMaxWidth();
        mClipImageView.setAspect(clipOptions.getAspectX(), clipOptions.getAspectY());

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在保存...");
        // Not cancelable, so the user cannot dismiss it while the crop is being saved.
        progressDialog.setCancelable(false);

        mTvCancel.setOnClickListener(clickListener);
        mTvSure.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        ClipUtils.getInstance().setImageAndClipParams(mClipImageView);
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_crop_cancel:
                    finish();
                    break;
                case R.id.tv_crop_sure:
                    ClipUtils.getInstance().clipImage(ClipPhotoActivity.this, progressDialog, mClipImageView);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before destruction, because a dialog left open
        // on a destroyed activity leaks its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
