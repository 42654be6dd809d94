/*
 * Backs a grid of navigation tags with a classic ViewHolder stored in each row's tag. A tag whose
 * NaviTagInfo is selected shows black text on one frame; an unselected tag shows white text on
 * another. A tap flips only the view's look and reports the change to NaviTagInterface with the
 * position and item. The adapter never writes isSel, so the next bind shows the model's value
 * unless the listener updates it.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.NaviTagInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

import java.util.ArrayList;

public class NaviTagAdapter extends BaseAdapter {
    /**
     * Held by reference: the list passed to the constructor is the same object that setNewData
     * empties and refills.
     */
    private ArrayList<NaviTagInfo> naviTagInfos;
    Context context;
    NaviTagInterface naviTagInterface;

    public void setNaviTagInterface(NaviTagInterface naviTagInterface) {
        this.naviTagInterface = naviTagInterface;
    }

    private LayoutInflater layoutInflater;

    public NaviTagAdapter(Context context, ArrayList<NaviTagInfo> list) {
        this.context = context;
        this.naviTagInfos = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the new entries into the held list and redraws; the list object passed in is not
     * kept.
     */
    public void setNewData(ArrayList<NaviTagInfo> list) {
        this.naviTagInfos.clear();
        this.naviTagInfos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return naviTagInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return naviTagInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // that view's tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_gv_recommend, parent, false);
            viewHolder.tvText = (TextView) convertView.findViewById(R.id.tv_item_recommend);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final NaviTagInfo naviTagInfo = naviTagInfos.get(position);
        String str = naviTagInfos.get(position).getTag();
        viewHolder.tvText.setText(str);
        // Both branches set colour and background, so a reused view carries nothing over from the
        // tag it showed before.
        if (naviTagInfos.get(position).isSel()) {
            viewHolder.tvText.setTextColor(ContextCompat.getColor(context, R.color.tBlack));
            viewHolder.tvText.setBackgroundResource(R.drawable.tv_frame_gray);
        } else {
            viewHolder.tvText.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.tvText.setBackgroundResource(R.drawable.tv_frame_gray2);
        }
        // The current text color tells whether the tag is selected
        viewHolder.tvText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (viewHolder.tvText.getCurrentTextColor() == ContextCompat.getColor(context, R.color.tBlack)) {
                    viewHolder.tvText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.tvText.setBackgroundResource(R.drawable.tv_frame_gray2);
                    // position and naviTagInfo are captured at bind time, so the listener gets the
                    // item this row showed when it was last bound.
                    naviTagInterface.naviTagDelClick(position, naviTagInfo);
                } else {
                    viewHolder.tvText.setTextColor(ContextCompat.getColor(context, R.color.tBlack));
                    viewHolder.tvText.setBackgroundResource(R.drawable.tv_frame_gray);
                    naviTagInterface.naviTagAddClick(position, naviTagInfo);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvText;
    }

    public interface NaviTagInterface {
        void naviTagAddClick(int selectedPosition, NaviTagInfo naviTagInfo);

        void naviTagDelClick(int selectedPosition, NaviTagInfo naviTagInfo);
    }
}
