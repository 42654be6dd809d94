/*
 * Shows each route name string in a row and forwards a click on the row's base layout to the
 * registered callback with that string. The adapter is built with no data, so rows appear only
 * after a list is supplied through the base adapter.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

//行程名称适配器
public class RouteNameAdapter extends BaseQuickAdapter<String> {
    RouteNameInterface routeNameInterface;

    public interface RouteNameInterface {
        void routeNameClick(String response);
    }

    public void setRouteNameInterface(RouteNameInterface routeNameInterface) {
        this.routeNameInterface = routeNameInterface;
    }

    public RouteNameAdapter(Context context) {
        super(context, R.layout.item_group, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final String s) {
        // The listener captures this row's string, so a click reports exactly the name shown. The
        // callback has to be set before a row is clicked.
        baseViewHolder
                .setText(R.id.tv_trip, s)
                .setOnClickListener(R.id.ll_base, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                    routeNameInterface.routeNameClick(s);
                    }
                });
    }

}
