/*
 * Shows images sized to half the screen width, each loaded from a fixed host prefix plus its path.
 * Any tap, filtered by the no-double-click listener, calls imageClick without saying which image
 * was tapped.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.ScreenUtils;

public class HomeListImageAdapter extends BaseQuickAdapter<String> {

    Context context;

    public HomeListImageAdapter(Context context) {
        super(context, R.layout.item_home_list_image, null);
        this.context = context;
    }

    HomeListImageInterface homeListImageInterface;

    public void setHomeListImageInterface(HomeListImageInterface homeListImageInterface) {
        this.homeListImageInterface = homeListImageInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        final ImageView view = helper.getView(R.id.iv_image);
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                homeListImageInterface.imageClick();
            }
        });
        ViewGroup.LayoutParams para = view.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(context) / 2;
        para.width = screenWidth;
        // Height keeps a 368 to 554 ratio to width. Multiplying before dividing avoids integer
        // truncation to zero; for a 1080 px screen, the width of 540 gives a height of 358.
        para.height = 368 * screenWidth / 554;
        view.setLayoutParams(para);
        BitmapUtil.LoadImg(context, "http://api.travel-app.example" + s, view);
        // The first item gets 40 px of left padding instead of 10, and every item gets 20 px at
        // top and bottom.
        if (helper.getAdapterPosition() == 0) {
            view.setPadding(40, 20, 10, 20);
        } else {
            view.setPadding(10, 20, 10, 20);
        }
    }

    public interface HomeListImageInterface {
        void imageClick();
    }
}
