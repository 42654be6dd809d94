/*
 * Binds hot scenic spots to tiles with a title and one image, sized so that four tiles share the
 * screen width after a fixed margin. The first path of the spot's comma-separated image list is
 * loaded center-cropped from a fixed host prefix. A tap on the image, filtered by the
 * no-double-click listener, sends the spot to the callback set by setScenicInterface.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.SceneryDetailInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.ScreenUtils;
import com.zenrino.wir.ugoproject.widget.MyCustomHorizontalProgres;

/**
 * 功能模块：首页的景点推荐热门景点
 */
public class HomeSceneryHotAdapter extends BaseQuickAdapter<SceneryDetailInfo> {

    private Context context;
    private HomeScenicHotInterface scenicInterface;

    public HomeSceneryHotAdapter(Context context) {
        super(context, R.layout.item_home_scenic_hot, null);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SceneryDetailInfo sceneryDetailInfo) {
        helper.setText(R.id.item_scenic_title, sceneryDetailInfo.getTitle());
        final ImageView imageView = helper.getView(R.id.item_scenic_img);
        // The cast requires the image's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Width is a quarter of the screen minus 48 dp; for example, 1080 px minus 144 px (at
        // density 3) divided by 4 gives 234 px.
        screenWidth = (screenWidth - MyCustomHorizontalProgres.dp2px(context, 48)) / 4;
        para.width = screenWidth;
        imageView.setLayoutParams(para);

        //判断数组
        String[] imglist = sceneryDetailInfo.getImgurl().split(",");
        // split drops trailing empty strings, so the else branch runs only when the field holds
        // nothing but commas, such as ",,", and that field is then appended whole. An empty field
        // instead gives one empty element and loads the bare host prefix.
        if (imglist.length > 0) {
            BitmapUtil.LoadImg(context, "http://api.travel-app.example" + imglist[0], imageView, ImageView.ScaleType.CENTER_CROP);
        } else {
            BitmapUtil.LoadImg(context, "http://api.travel-app.example" + sceneryDetailInfo.getImgurl(), imageView, ImageView.ScaleType.CENTER_CROP);
        }

        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                scenicInterface.homeScenicClick(sceneryDetailInfo);
            }
        });
    }

    public void setScenicInterface(HomeScenicHotInterface scenicInterface) {
        this.scenicInterface = scenicInterface;
    }

    public interface HomeScenicHotInterface {
        void homeScenicClick(SceneryDetailInfo sceneryDetailInfo);
    }
}
