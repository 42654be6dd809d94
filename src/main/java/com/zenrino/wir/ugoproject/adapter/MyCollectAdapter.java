/*
 * Binds the user's saved items: cover image, title, tag, description and a follow toggle. The
 * toggle's look is derived at bind time from mUnfollowed, the items the user has unfollowed
 * through this adapter. The tap handler keeps that set and the label in step while telling
 * MyCollectInterface to remove or restore the collection. Items count as followed until they enter
 * the set, so a recycled row shows the state the user last chose, not whatever text the reused
 * view held.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.MyCollectInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * @描述： 我的收藏
 */

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectInfo> {

    Context mContext;
    MyCollectInterface myCollectInterface;
    /**
     * Membership relies on MyCollectInfo's equals and hashCode; new data objects that do not
     * compare equal to the stored ones start out followed again.
     */
    private final Set<MyCollectInfo> mUnfollowed = new HashSet<MyCollectInfo>();

    public MyCollectAdapter(Context context) {
        super(context, R.layout.item_my_collect, null);
        this.mContext = context;
    }

    public void setMyCollectInterface(MyCollectInterface myCollectInterface) {
        this.myCollectInterface = myCollectInterface;
    }

    @Override
    protected void convert(BaseViewHolder holder, final MyCollectInfo myCollectInfo) {
        ImageView ivImg = holder.getView(R.id.my_collect_iv_img);
        BitmapUtil.LoadImg(mContext, "http://api.example" + myCollectInfo.getImgurl(), ivImg);
        final TextView tvLike = holder.getView(R.id.my_collect_cb_like);
        // An item that is not in the set is shown as followed.
        applyFollowState(tvLike, !mUnfollowed.contains(myCollectInfo));
        holder.setText(R.id.my_collect_tv_name, myCollectInfo.getTitle())
                .setText(R.id.my_collect_tv_tag, myCollectInfo.getTag())
                .setText(R.id.my_collect_tv_describe, myCollectInfo.getIntroduce())
                .setOnClickListener(R.id.rl_base, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        myCollectInterface.myCollectClick(myCollectInfo);
                    }
                })
                .setOnClickListener(R.id.my_collect_cb_like, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The label text, not the set, decides the branch, so the label must stay
                        // one of the two exact strings written here and in applyFollowState.
                        if (tvLike.getText().toString().equals("已关注")) {
                            myCollectInterface.delCollectClick(myCollectInfo);
                            // The set is updated together with the label so the choice survives
                            // when this row is recycled and rebound.
                            mUnfollowed.add(myCollectInfo);
                            tvLike.setText("未关注");
                            // These styling lines match applyFollowState's unfollowed state; they
                            // have to stay in step with it so tapped rows and rebound rows look
                            // alike.
                            tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
                            tvLike.setBackgroundResource(R.drawable.circle_20rid_blue);
                        } else {
                            myCollectInterface.collectClick(myCollectInfo);
                            mUnfollowed.remove(myCollectInfo);
                            tvLike.setText("已关注");
                            tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.tGray));
                            tvLike.setBackgroundResource(R.drawable.circle_no);
                        }
                    }
                });
    }


    /**
     * Sets the label, text colour and background for one of the two states; the text it writes is
     * the value the tap handler compares against.
     */
    private void applyFollowState(TextView tv, boolean followed) {
        if (followed) {
            tv.setText("已关注");
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.tGray));
            tv.setBackgroundResource(R.drawable.circle_no);
        } else {
            tv.setText("未关注");
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.frameBlue));
            tv.setBackgroundResource(R.drawable.circle_20rid_blue);
        }
    }

    public interface MyCollectInterface {
        void myCollectClick(MyCollectInfo info);

        void collectClick(MyCollectInfo info);

        void delCollectClick(MyCollectInfo info);
    }
}
