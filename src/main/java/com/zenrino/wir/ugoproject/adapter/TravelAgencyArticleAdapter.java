/*
 * Lists articles as rows with a title, a subtitle and a center-cropped thumbnail taken from the
 * first entry of the article's comma-separated image field. Taps on the row and taps on the
 * thumbnail both report the article and that first image path to the listener.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.ArticleInfo;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

import java.util.Arrays;
import java.util.List;

public class TravelAgencyArticleAdapter extends BaseQuickAdapter<ArticleInfo> {
    Context context;
    TravelAgencyArticleInterface travelAgencyArticleInterface;

    public void setTravelAgencyArticleInterface(TravelAgencyArticleInterface travelAgencyArticleInterface) {
        this.travelAgencyArticleInterface = travelAgencyArticleInterface;
    }

    public TravelAgencyArticleAdapter(Context context) {
        super(context, R.layout.item_travel_agency_article, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ArticleInfo articleInfo) {
        List<String> photos = null;
        // An empty image field leaves photos null and photo empty, so the thumbnail URL becomes
        // the bare host.
        if (!articleInfo.getImg().equals("")) {
            photos = Arrays.asList(articleInfo.getImg().split(","));
        }
        String photo = "";
        if (photos != null && photos.size() > 0) {
            // For an image field of "a.jpg,b.jpg" the split gives two entries and photo becomes
            // "a.jpg".
            photo = photos.get(0);
        }
        // Copied into a final local so the anonymous listeners below can capture it.
        final String finalPhotos = photo;
        holder.setText(R.id.tv_title, articleInfo.getTitle())
                .setText(R.id.tv_desc, articleInfo.getSubtitle())
                .setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener must be set before a tap, since it is called without a null
                        // check.
                        travelAgencyArticleInterface.onArticleClick(articleInfo, finalPhotos);
                    }
                })
                .setOnClickListener(R.id.iv_list_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        travelAgencyArticleInterface.onArticleClick(articleInfo, finalPhotos);
                    }
                })
        ;
        BitmapUtil.LoadImgCenterCrop(holder.itemView.getContext(), "http://api.ugolx.com" + photo, ((ImageView) holder.getView(R.id.iv_list_img)));
    }


    public interface TravelAgencyArticleInterface {
        void onArticleClick(ArticleInfo articleInfo, String finalPhotos);
    }
}
