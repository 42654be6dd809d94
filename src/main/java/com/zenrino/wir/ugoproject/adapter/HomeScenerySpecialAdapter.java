/*
 * Binds each SceneryArticleInfo to a featured-gallery card: title and subtitle text, a cover image
 * sized to half the screen width minus a margin, and a click on that image. The cover URL is the
 * API host followed by the first comma-separated entry of the item's img field. Taps go to the
 * HomeScenicIRecommendInterface given to setScenicInterface, which has to be set before the user
 * taps a card.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.SceneryArticleInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.ScreenUtils;
import com.zenrino.wir.ugoproject.widget.MyCustomHorizontalProgres;

/**
 * @描述 首页精选图集
 */

public class HomeScenerySpecialAdapter extends BaseQuickAdapter<SceneryArticleInfo> {
    private Context context;
    /**
     * Receives image taps; it uses the interface type nested in HomeSceneryRecommendAdapter, so
     * one listener can serve both adapters.
     */
    private HomeSceneryRecommendAdapter.HomeScenicIRecommendInterface scenicInterface;

    public HomeScenerySpecialAdapter(Context context) {
        super(context, R.layout.item_home_scenic_special, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SceneryArticleInfo sceneryArticleInfo) {
        holder.setText(R.id.item_scenic_title, sceneryArticleInfo.getTitle());
        holder.setText(R.id.item_scenic_subtitle, sceneryArticleInfo.getSubtitle());
        ImageView imageView = holder.getView(R.id.item_scenic_img);
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int margin = MyCustomHorizontalProgres.dp2px(context, 48.0F);
        // Two cards fit side by side: with a 1080 px screen and a margin of 144 px, each image is
        // (1080 - 144) / 2 = 468 px wide.
        imageParams.width = (ScreenUtils.getScreenWidth(mContext) - margin) / 2;
        imageView.setLayoutParams(imageParams);
        // split yields an empty array only when img holds nothing but commas; in that case the
        // else branch appends the raw string.
        String[] imgs = sceneryArticleInfo.getImg().split(",");
        if (imgs.length > 0) {
            BitmapUtil.LoadImg(context, "http://api.example" + imgs[0], imageView, ImageView.ScaleType.CENTER_CROP);
        } else {
            BitmapUtil.LoadImg(context, "http://api.example" + sceneryArticleInfo.getImg(), imageView, ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                scenicInterface.homeScenicClick(sceneryArticleInfo);
            }
        });
    }

    public void setScenicInterface(HomeSceneryRecommendAdapter.HomeScenicIRecommendInterface scenicInterface) {
        this.scenicInterface = scenicInterface;
    }

}
