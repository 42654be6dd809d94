/*
 * Binds recommendation cards with title, subtitle, introduction and a banner of the item's images.
 * initBanner shows or hides the banner and sizes it to the screen width at a 1242:750 aspect
 * ratio. It gives the banner either a single image with cycling off or a padded copy of the list
 * with cycling on. Banner image taps reach an empty listener, so they have no effect here.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.RecommendInfo;
import com.zenrino.wir.ugoproject.util.ScreenUtils;
import com.zenrino.wir.ugoproject.widget.TopBannerView.CycleViewPagerP;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：推荐数据
 */

public class RecommendAdapter extends BaseQuickAdapter<RecommendInfo> {
    Context context;


    public RecommendAdapter(Context context) {
        super(context, R.layout.item_recommend, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final RecommendInfo info) {
        holder.setText(R.id.tv_name, info.getTitle())
                .setText(R.id.tv_subtitle, info.getSubtitle())
                .setText(R.id.tv_introduce, info.getIntroduce())
        ;
        CycleViewPagerP cvp_recommend = (CycleViewPagerP) holder.getView(R.id.cvp_recommend_photo);
        initBanner(cvp_recommend, info.getImgurl(), new CycleViewPagerP.ImageCycleViewListener() {
            @Override
            public void onImageClick(String url, int position, View imageView) {
            }
        });
    }

    private void initBanner(CycleViewPagerP cycleViewPager, List<String> images, final CycleViewPagerP.ImageCycleViewListener listener) {
        // A fresh list is built on every bind, so the banner never shares the item's own list.
        final ArrayList<String> list = new ArrayList<>();
        // Null or empty image lists hide the banner, so a recycled row does not show old
        // images.
        if (images != null && images.size() > 0) {
            cycleViewPager.setVisibility(View.VISIBLE);
            list.clear();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cycleViewPager.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Integer arithmetic keeps the 1242 by 750 ratio: a 1080 px wide screen gives 1080 *
            // 750 / 1242 = 652 px.
            layoutParams.height = ScreenUtils.getScreenWidth(context) * 750 / 1242;
            cycleViewPager.setLayoutParams(layoutParams);

            // A single image has nothing to wrap around, so cycling is turned off and the image is
            // passed unpadded.
            if (images.size() <= 1) {
                cycleViewPager.setCycle(false);
                list.addAll(images);
                cycleViewPager.setData(list, listener);
            } else {
                // Pad with the last image in front and the first at the end for endless cycling
                list.add(images.get(images.size() - 1));
                // For example, [A, B, C] becomes [C, A, B, C, A], five entries for three images.
                for (int i = 0; i < images.size(); i++) {
                    list.add(images.get(i));
                }
                list.add(images.get(0));
                cycleViewPager.setCycle(true);
                cycleViewPager.setData(list, listener);
            }
        } else {
            cycleViewPager.setVisibility(View.GONE);
        }
    }
}
