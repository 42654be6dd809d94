// Stand-in for com.ramotion.garlandview.TailAdapter (garlandview): the adapter type a
// TailRecyclerView's items come from.
package com.ramotion.garlandview;

import android.support.v7.widget.RecyclerView;

public abstract class TailAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
