/*
 * Binds home page list entries to rows that hold two alternative layouts and shows one of them
 * depending on the row's position. The first path from the entry's comma-separated image list is
 * loaded center-cropped from a fixed host prefix. A tap on the item or on its image passes the
 * entry and that raw first path to the callback set by setHomeListInterface.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.HomeListInfo;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

import java.util.Arrays;
import java.util.List;

public class HomeListAdapter extends BaseQuickAdapter<HomeListInfo> {

    Context context;

    public HomeListAdapter(Context context) {
        super(context, R.layout.item_home_list2, null);
        this.context = context;
    }

    HomeListInterface homeListInterface;

    public void setHomeListInterface(HomeListInterface homeListInterface) {
        this.homeListInterface = homeListInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeListInfo homeListInfo) {

        int position = helper.getAdapterPosition();
        // photos stays null when the image field is empty, and path stays empty when there is no
        // first element, so the loaded URL is then just the host prefix.
        List<String> photos = null;
        if (!homeListInfo.getImg().equals("")) {
            // For example, "a.jpg,b.jpg" yields the path a.jpg, while a field of only commas
            // splits into an empty array and leaves path empty.
            photos = Arrays.asList(homeListInfo.getImg().split(","));
        }
        String path = "";
        if (photos != null && photos.size() > 0) {
            path = photos.get(0);
        }
        // The callback receives the path without the host prefix; only the image loads add it.
        final String finalPhotos = path;
        // rows alternate between the two layouts by position
        if (position % 2 == 1) {
            // Positions 1, 3 and 5 show the second layout and positions 0, 2 and 4 the first. Both
            // layouts' visibility is set on every bind because rows are recycled across positions.
            helper.getView(R.id.rl_view1).setVisibility(View.GONE);
            helper.getView(R.id.rl_view2).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_title2, homeListInfo.getTitle())
                    .setText(R.id.tv_desc2, homeListInfo.getSubtitle())
                    .setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeListInterface.homeListClick(homeListInfo, finalPhotos);
                        }
                    })
                    .setOnClickListener(R.id.iv_list_img2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeListInterface.homeListClick(homeListInfo, finalPhotos);
                        }
                    });

            BitmapUtil.LoadImgCenterCrop(helper.itemView.getContext(), "http://api.travel-app.example" + path,
                    (ImageView) helper.getView(R.id.iv_list_img2));
        } else {
            helper.getView(R.id.rl_view1).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_view2).setVisibility(View.GONE);
            // Both branches register the same callback on the item and on its image, so either tap
            // reports the same entry and path.
            helper.setText(R.id.tv_title1, homeListInfo.getTitle())
                    .setText(R.id.tv_desc1, homeListInfo.getSubtitle())
                    .setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeListInterface.homeListClick(homeListInfo, finalPhotos);
                        }
                    })
                    .setOnClickListener(R.id.iv_list_img1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeListInterface.homeListClick(homeListInfo, finalPhotos);
                        }
                    });
            BitmapUtil.LoadImgCenterCrop(helper.itemView.getContext(), "http://api.travel-app.example" + path,
                    (ImageView) helper.getView(R.id.iv_list_img1));
        }

    }

    public interface HomeListInterface {
        void homeListClick(HomeListInfo homeListInfo, String img);
    }
}
