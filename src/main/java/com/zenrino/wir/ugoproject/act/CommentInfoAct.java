/*
 * Shows one review's details and lets the user toggle a like on it. start puts an EvaluateListInfo
 * into the Intent. initV reads it back, wires the like row and the photo grid, and sends request 1
 * for the review by order id. httpSuccess for request 1 fills info and the views. A tap on the
 * like row then changes info and the screen at once and sends request 2, and httpFail for request
 * 2 puts back the saved state. info is shared by these callbacks and stays null until request 1
 * succeeds.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.PhotoListAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.CommentDetailInfo;
import com.zenrino.wir.ugoproject.data.EvaluateListInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.widget.CircularImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CommentInfoAct extends WhiteToolAct {


    @BindView(R.id.comment_info_ci_avatar)
    CircularImage commentInfoCiAvatar;
    @BindView(R.id.comment_info_tv_name)
    TextView commentInfoTvName;
    @BindView(R.id.comment_info_rb_star)
    RatingBar commentInfoRbStar;
    @BindView(R.id.comment_info_tv_date)
    TextView commentInfoTvDate;
    @BindView(R.id.comment_info_tv_msg)
    TextView commentInfoTvMsg;
    @BindView(R.id.comment_info_rv_img)
    RecyclerView commentInfoRvImg;
    @BindView(R.id.comment_info_iv_like)
    ImageView commentInfoIvLike;
    @BindView(R.id.comment_info_tv_like)
    TextView commentInfoTvLike;
    @BindView(R.id.comment_info_ll_like)
    LinearLayout commentInfoLlLike;

    /**
     * Parsed review from request 1; the click handler and httpFail both check it for null, and the
     * click handler changes its like flag and count in place.
     */
    CommentDetailInfo info;
    PhotoListAdapter adapter;
    /**
     * Review passed in through the Intent by start; only its order id is used, to build request 1.
     */
    EvaluateListInfo evaluateListInfo;
    private List<String> photos = new ArrayList<String>();
    /**
     * zanBefore and numberBefore hold the like state from just before the latest tap, so httpFail
     * can restore it. Only the latest tap is kept, so two taps before a reply overwrite the first
     * snapshot.
     */
    private boolean zanBefore;
    private int numberBefore;


    /**
     * The info object goes into the Intent as a Serializable extra, under the key that initV reads
     * back.
     */
    public static void start(Activity activity, EvaluateListInfo info) {
        Intent intent = new Intent(activity, CommentInfoAct.class);
        intent.putExtra("evaluateListInfo", info);
        activity.startActivity(intent);
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("评价详情");
        // The cast relies on start having stored an EvaluateListInfo under this key.
        evaluateListInfo = (EvaluateListInfo) getIntent().getSerializableExtra("evaluateListInfo");
        commentInfoLlLike.setOnClickListener(clickListener);
        initRv();
        getData();
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v.getId() == R.id.comment_info_ll_like && info != null) {
                // info is null until request 1 succeeds, so a tap before that is ignored. The request
                // sends the state from before the toggle: liked sends zantype 2, not liked sends
                // 1.
                zanBefore = info.isIszan();
                numberBefore = info.getNumber();
                selLike(info.isIszan());
                // Example: a liked review with 5 likes becomes not liked with 4; a review that is
                // not liked and has 5 likes becomes liked with 6.
                if (info.isIszan()) {
                    info.setIszan(false);
                    commentInfoIvLike.setImageResource(R.mipmap.user_rating_heart);
                    // At a count of 0 the count and its label stay unchanged, so the count never
                    // goes negative; the heart icon still switches.
                    if (info.getNumber() > 0) {
                        info.setNumber(info.getNumber() - 1);
                        commentInfoTvLike.setText(info.getNumber() + "");
                    }
                } else {
                    info.setIszan(true);
                    commentInfoIvLike.setImageResource(R.mipmap.user_rating_heart_sel);
                    info.setNumber(info.getNumber() + 1);
                    commentInfoTvLike.setText(info.getNumber() + "");
                }
            }
        }
    };

    private void selLike(boolean enZan) {
        // Starts from the map returned by CONSTANT.isLoginHashMap(true), then adds type 4 and
        // objId, which is the review's cId.
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("type", "4");
        hashMap.put("objId", info.getCId() + "");
        if (enZan) {
            hashMap.put("zantype", "2");
        } else {
            hashMap.put("zantype", "1");
        }
        // Request code 2 sends the reply to the requestCode == 2 branches of httpSuccess and
        // httpFail.
        ActionHelper.request(1, 2, "/zan/addzan.do", hashMap, this);
    }

    private void initRv() {
        // Photos are laid out in a grid of three columns.
        commentInfoRvImg.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new PhotoListAdapter(mContext);
        commentInfoRvImg.setAdapter(adapter);
    }

    private void getData() {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("orderId", evaluateListInfo.getOrderId() + "");
        // Request code 1 sends the reply to the httpSuccess branch that fills info and the views.
        ActionHelper.request(1, 1, "/comments/getMycommentsInfo.do", hashMap, this);
    }


    @Override
    protected void httpSuccess(int requestCode, JSONObject data) {
        if (requestCode == 1) {
            // The review is read from the comment object inside the response's data object and
            // parsed into CommentDetailInfo, replacing any earlier info.
            info = JSON.parseObject(data.getJSONObject("data").getJSONObject("comment").toJSONString(), CommentDetailInfo.class);
            BitmapUtil.LoadHeader(mContext, "http://api.travel.example" + info.getCoverimg(), commentInfoCiAvatar);
            commentInfoTvName.setText((info.getMerchantname()));
            commentInfoRbStar.setRating(info.getServicesocre());
            commentInfoTvDate.setText((info.getCreatedate()));
            commentInfoTvMsg.setText((info.getContent()));
            commentInfoTvLike.setText(info.getNumber() + "");
            if (info.isIszan()) {
                commentInfoIvLike.setImageResource(R.mipmap.user_rating_heart_sel);
            } else {
                commentInfoIvLike.setImageResource(R.mipmap.user_rating_heart);
            }
            // An empty shareimg leaves the adapter untouched. Otherwise the value is split on
            // commas, so "a.jpg,b.jpg" gives two grid entries.
            if (!info.getShareimg().equals("")) {
                String[] shareimg = info.getShareimg().split(",");
                photos.clear();
                photos = Arrays.asList(shareimg);
                adapter.setNewData(photos);
            }

        } else if (requestCode == 2) {
            // Success is only logged, because the screen already shows the new state from the tap.
            LOG.HTTP("点赞成功");
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject data) {
        // Undoes the change made at the tap: the flag, count, heart icon and label all return to
        // the saved snapshot. Failures of request 1 are not handled here, so info stays null and
        // taps stay ignored.
        if (requestCode == 2 && info != null) {
            info.setIszan(zanBefore);
            info.setNumber(numberBefore);
            commentInfoIvLike.setImageResource(zanBefore ? R.mipmap.user_rating_heart_sel : R.mipmap.user_rating_heart);
            commentInfoTvLike.setText(info.getNumber() + "");
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_comment_info;
    }

    /**
     * All setup happens in initV; nothing runs here.
     */
    @Override
    protected void initD() {

    }
}
