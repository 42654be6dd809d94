/*
 * Binds a list of tag strings into a grid of text cells that can be switched on and off. A cell's
 * look comes from whether its string is in the selected set. A click flips the cell's colours and
 * background in place, updates the set and reports the change to the registered callback.
 * Selection is keyed by string, so two equal tags in the list share one selected state.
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
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Grid adapter for recommendation tags; a tag's selected state is kept in a set of selected
 * tags and shown by its view's text colour, not in the data list.
 */
public class RecommendGvAdapter extends BaseAdapter {
    private ArrayList<String> text;
    /**
     * Strings currently chosen. getView reads this set so that a recycled cell shows the right
     * state, and the click listener adds or removes entries. It starts empty, so every tag is
     * first drawn unselected.
     */
    private HashSet<String> selected = new HashSet<String>();
    private LayoutInflater layoutInflater;
    /**
     * Receives add and remove events from clicks; it has to be set before any cell is clicked.
     */
    private RecommendInterface recommendInterface;
    Context context;

    public interface RecommendInterface {
        void recommendDelClick(String str);

        void recommendAddClick(String str);
    }

    public void setRecommendInterface(RecommendInterface recommendInterface) {
        this.recommendInterface = recommendInterface;
    }

    public RecommendGvAdapter(Context context, ArrayList<String> data) {
        text = data;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return text.size();
    }

    @Override
    public Object getItem(int position) {
        return text.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A cell is inflated only when the grid offers no recycled view; otherwise the holder
        // stored in the view's tag is reused, so findViewById runs once per cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_gv_recommend, parent, false);
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_item_recommend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String s = text.get(position);
        holder.tvText.setText(s);
        // Both branches set colour and background, so a recycled cell never keeps the look of the
        // tag it showed before.
        if (selected.contains(s)) {
            holder.tvText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tvText.setBackgroundResource(R.drawable.tv_frame_blue);
        } else {
            holder.tvText.setTextColor(ContextCompat.getColor(context, R.color.tBlack));
            holder.tvText.setBackgroundResource(R.drawable.tv_frame_gray);
        }
        // A new listener is attached on every bind and replaces the one from the view's previous
        // position, so the captured string s always matches the shown text.
        holder.tvText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The current text colour decides the direction, not the set: a cell in the
                // unselected colour turns selected and reports an add, and any other colour turns
                // it back and reports a remove.
                if (holder.tvText.getCurrentTextColor() == ContextCompat.getColor(context, R.color.tBlack)) {
                    holder.tvText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.tvText.setBackgroundResource(R.drawable.tv_frame_blue);
                    selected.add(s);
                    recommendInterface.recommendAddClick(s);
                }else {
                    holder.tvText.setTextColor(ContextCompat.getColor(context, R.color.tBlack));
                    holder.tvText.setBackgroundResource(R.drawable.tv_frame_gray);
                    selected.remove(s);
                    recommendInterface.recommendDelClick(s);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvText;
    }

}
