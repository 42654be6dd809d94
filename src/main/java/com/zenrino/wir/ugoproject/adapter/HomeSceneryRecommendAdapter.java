/*
 * Binds featured scenic articles to image cards as wide as the screen less a fixed 48 dp margin.
 * Each card shows the first path of the article's comma-separated image list, center-cropped from
 * a fixed host prefix. A tap on the image, filtered by the no-double-click listener, passes the
 * article to the callback set by setScenicInterface.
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
 * 功能模块：首页的景点推荐特色景点
 */
public class HomeSceneryRecommendAdapter extends BaseQuickAdapter<SceneryArticleInfo> {

    private Context context;
    private HomeScenicIRecommendInterface scenicInterface;

    public HomeSceneryRecommendAdapter(Context context) {
        super(context, R.layout.item_home_scenic_recommend, null);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SceneryArticleInfo sceneryArticleInfo) {
        final ImageView imageView = helper.getView(R.id.item_scenic_img);
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // For example, a 1080 px screen at density 3 loses 144 px, leaving 936 px; the height
        // stays as the layout defines it.
        screenWidth = screenWidth - MyCustomHorizontalProgres.dp2px(context, 48);
        para.width = screenWidth;
        imageView.setLayoutParams(para);

        String[] imglist = sceneryArticleInfo.getImg().split(",");
        // The else branch is reached only for a field of commas alone, such as ","; a normal list
        // such as "a.jpg,b.jpg" loads a.jpg.
        if (imglist.length > 0) {
            BitmapUtil.LoadImg(context, "http://api.travel-app.example" + imglist[0], imageView, ImageView.ScaleType.CENTER_CROP);
        } else {
            BitmapUtil.LoadImg(context, "http://api.travel-app.example" + sceneryArticleInfo.getImg(), imageView, ImageView.ScaleType.CENTER_CROP);
        }

        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                scenicInterface.homeScenicClick(sceneryArticleInfo);
            }
        });
    }

    public void setScenicInterface(HomeScenicIRecommendInterface scenicInterface) {
        this.scenicInterface = scenicInterface;
    }

    public interface HomeScenicIRecommendInterface {
        void homeScenicClick(SceneryArticleInfo sceneryArticleInfo);
    }
}
