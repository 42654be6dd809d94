/*
 * Builds a bottom dialog that offers four share targets in a three-column grid and sends a link to
 * the chosen one through ShareUtils. The constructor builds the view and adapter. One of the
 * setShareParams overloads must then install the tap handler, because taps before that are
 * ignored. The adapter reports the tapped position, and the handler maps positions 0 to 3 onto the
 * order in which shareList is filled and then closes the dialog.
 */
package com.zenrino.wir.ugoproject.pop;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.util.shareUtil.ShareUtils;
import com.zenrino.wir.ugoproject.widget.Dialog.CustomDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:底部分享弹窗
 */

public class ShareDialog {
    private CustomDialog mDialog;
    private Activity mActivity;
    private RecyclerView mRvShare;
    private List<ShareBean> shareList = new ArrayList<>();
    private ShareAdapter shareAdapter;

    /**
     * initView runs before mActivity is stored, which works because mActivity is read only when a
     * share tap happens.
     */
    public ShareDialog(Activity activity) {
        initView(activity);
        mActivity = activity;
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.v_share, null);
        mRvShare = (RecyclerView) view.findViewById(R.id.rv_dialog_share);
        // Three columns for four entries give one row of three and one row of one.
        mRvShare.setLayoutManager(new GridLayoutManager(context, 3));
        // The order here fixes the positions that the setShareParams switches rely on: 0 WeChat
        // friend, 1 Moments, 2 Weibo, 3 Qzone.
        shareList.add(new ShareBean("微信好友", R.mipmap.ic_share_wechat));
        shareList.add(new ShareBean("朋友圈", R.mipmap.ic_share_wechat_circle));
        shareList.add(new ShareBean("微博", R.mipmap.ic_share_weibo));
        shareList.add(new ShareBean("QQ空间", R.mipmap.ic_share_qzone));
        shareAdapter = new ShareAdapter(context, shareList);
        mRvShare.setAdapter(shareAdapter);
        // Full width, wrapped height, pinned to the bottom; a back press or a tap outside cancels
        // it.
        mDialog = new CustomDialog(context)
                .setContentView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
    }

    /**
     * Variant that takes a network image URL. Each call replaces the adapter's listener, so the
     * most recent parameters win. Positions outside 0 to 3 match no case, and nothing happens.
     */
    public void setShareParams(final String title, final String content, final String linkUrl, final String imgUrl) {
        shareAdapter.setOnShareListener(new OnShareListener() {
            @Override
            public void share(int position) {
                switch (position) {
                    case 0:
                        ShareUtils.getInstance(mActivity).shareLink(SHARE_MEDIA.WEIXIN, title, content, linkUrl, imgUrl);
                        dismiss();
                        break;
                    case 1:
                        ShareUtils.getInstance(mActivity).shareLink(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, linkUrl, imgUrl);
                        dismiss();
                        break;
                    case 2:
                        ShareUtils.getInstance(mActivity).shareLink(SHARE_MEDIA.SINA, title, content, linkUrl, imgUrl);
                        dismiss();
                        break;
                    case 3:
                        ShareUtils.getInstance(mActivity).shareLink(SHARE_MEDIA.QZONE, title, content, linkUrl, imgUrl);
                        dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Same position mapping as the URL overload, but passes a drawable resource id as the image.
     */
    public void setShareParams(final String title, final String content, final String linkUrl, final int imgResId) {
        shareAdapter.setOnShareListener(new OnShareListener() {
            @Override
            public void share(int position) {
                switch (position) {
                    case 0:
                        ShareUtils.getInstance(mActivity).shareLink(SHARE_MEDIA.WEIXIN, title, content, linkUrl, imgResId);
                        dismiss();
                        break;
                    case 1:
                        ShareUtils.getInstance(mActivity).shareLink(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, linkUrl, imgResId);
                        dismiss();
                        break;
                    case 2:
                        ShareUtils.getInstance(mActivity).shareLink(SHARE_MEDIA.SINA, title, content, linkUrl, imgResId);
                        dismiss();
                        break;
                    case 3:
                        ShareUtils.getInstance(mActivity).shareLink(SHARE_MEDIA.QZONE, title, content, linkUrl, imgResId);
                        dismiss();
                        break;
                }
            }
        });
    }

    /**
     * The isShowing checks turn show and dismiss into no-ops when the dialog is already in that
     * state, so repeated calls do nothing extra.
     */
    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Package-private callback through which the adapter hands the tapped position to the dialog.
     */
    interface OnShareListener {
        void share(int position);
    }

    class ShareBean {
        String platform;
        int imgResId;

        public ShareBean(String platform, int imgResId) {
            this.imgResId = imgResId;
            this.platform = platform;
        }
    }


    /**
     * Binds each ShareBean to the item layout and forwards taps to the listener that
     * setShareParams installs.
     */
    class ShareAdapter extends BaseQuickAdapter<ShareBean> {
        private OnShareListener mListener;

        public ShareAdapter(Context context, List<ShareBean> list) {
            super(context, R.layout.item_share, list);
        }

        @Override
        protected void convert(final BaseViewHolder viewHolder, ShareBean item) {
            viewHolder.setText(R.id.tv_item_share_platform, item.platform);
            viewHolder.setImageResource(R.id.iv_item_share_icon, item.imgResId);
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time with getAdapterPosition rather than
                    // captured at bind time, so it stays correct when the view is rebound to
                    // another row.
                    if (mListener != null) {
                        mListener.share(viewHolder.getAdapterPosition());
                    }
                }
            });
        }

        public void setOnShareListener(OnShareListener listener) {
            mListener = listener;
        }
    }

}
