/*
 * Shows the title of each CloudItemInfo as a scenic-area row and hands the whole item to the
 * registered callback when the row's base layout is clicked. The adapter starts without data.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.CloudItemInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

//景区列表适配器
public class SceneryListAdapter extends BaseQuickAdapter<CloudItemInfo> {
    SceneryInterface sceneryInterface;

    public interface SceneryInterface {
        void SceneryClick(CloudItemInfo item);
    }

    public void setSceneryInterface(SceneryInterface sceneryInterface) {
        this.sceneryInterface = sceneryInterface;
    }

    public SceneryListAdapter(Context context) {
        super(context, R.layout.item_scenery, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CloudItemInfo item) {
        // The item is captured per bind, so a recycled row reports its current item rather than an
        // earlier one. The callback has to be set before any click.
        baseViewHolder
                .setText(R.id.tv_scenery, item.getTitle())
                .setOnClickListener(R.id.ll_base, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                       sceneryInterface.SceneryClick(item);
                    }
                });
    }
}
