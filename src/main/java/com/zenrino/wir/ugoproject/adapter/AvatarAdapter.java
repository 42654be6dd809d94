/*
 * Draws avatar images loaded from a fixed host prefix plus each entry's image path. Each avatar
 * gets a background that marks the selected entry, the current user or anyone else. A help badge
 * shows when the entry asks for it, and a plain click listener passes the entry to the callback
 * set by setAvatarInterface, so repeated taps each fire.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.ShareAvatarInfo;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.widget.CircularImage;

public class AvatarAdapter extends BaseQuickAdapter<ShareAvatarInfo> {

    Context context;
    AvatarInterface avatarInterface;

    public void setAvatarInterface(AvatarInterface avatarInterface) {
        this.avatarInterface = avatarInterface;
    }

    public AvatarAdapter(Context context) {
        super(context, R.layout.item_avatar_img, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ShareAvatarInfo shareAvatarInfo) {
        CircularImage avatar = (CircularImage) baseViewHolder.getView(R.id.ci_avatar_img);
        BitmapUtil.LoadHeader(context, "http://api.travel-app.example" + shareAvatarInfo.getAvatarImg(), avatar);
        TextView avatarName = (TextView) baseViewHolder.getView(R.id.tv_avatar_name);
        // The name is hidden first on every bind so that a recycled row never keeps the label of a
        // previously selected entry; only the selected branch shows it again.
        avatarName.setVisibility(View.INVISIBLE);
        avatarName.setText(shareAvatarInfo.getNickName());
        ImageView seekHelp = (ImageView) baseViewHolder.getView(R.id.seek_help_bg);
        if (shareAvatarInfo.getIsSel()) {
            avatarName.setVisibility(View.VISIBLE);
            baseViewHolder.setBackgroundRes(R.id.ci_avatar_bg, R.drawable.iv_avatar_orange);
        } else {
            // The stored user id is turned into a string by concatenation so it can be compared
            // with the entry's string id; a match gets the blue background and every other entry
            // gets the shallow blue one.
            String userId = "" + DataStorageUtils.getUserInfo().getUserid();
            if (shareAvatarInfo.getId().equals(userId)) {
                baseViewHolder.setBackgroundRes(R.id.ci_avatar_bg, R.drawable.iv_avatar_blue);
            } else {
                baseViewHolder.setBackgroundRes(R.id.ci_avatar_bg, R.drawable.iv_avatar_blue_shallow);
            }
        }
        if (shareAvatarInfo.getIsHelp()) {
            seekHelp.setVisibility(View.VISIBLE);
        } else {
            seekHelp.setVisibility(View.GONE);
        }
        baseViewHolder.setOnClickListener(R.id.ll_base, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarInterface.avatarClick(shareAvatarInfo);
            }
        });
        // The guide view is hidden on every bind, whatever the entry holds.
        baseViewHolder.setVisible(R.id.ci_avatar_guide, false);
    }

    public interface AvatarInterface {
        void avatarClick(ShareAvatarInfo shareAvatarInfo);
    }
}
