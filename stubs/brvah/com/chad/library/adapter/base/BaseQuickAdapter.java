// Stand-in for BaseQuickAdapter of the BaseRecyclerViewAdapterHelper library (1.x API shape):
// a RecyclerView.Adapter over a list that inflates one row layout, binds each row through
// convert(), reports row taps, and asks its listener for the next page when the last row is bound
// while load-more is on.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    private int mLayoutResId;
    private LayoutInflater mLayoutInflater;
    private List<T> mData;

    /**
     * Load-more is asked for only when it is on and the list holds at least pageSize items.
     */
    private int pageSize = -1;
    private boolean mNextLoadEnable = false;
    /**
     * Set when the listener has been asked for more; cleared when data arrives, so one bind of
     * the last row asks once.
     */
    private boolean mLoadingMore = false;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * @param layoutResId the row layout
     * @param data        the list shown; the adapter keeps this instance (null starts empty)
     */
    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.mContext = context;
        this.mLayoutResId = layoutResId;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one row to its item.
     */
    protected abstract void convert(BaseViewHolder helper, T item);

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(mLayoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (onRecyclerViewItemClickListener != null) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewItemClickListener != null) {
                        onRecyclerViewItemClickListener.onItemClick(v, holder.getLayoutPosition());
                    }
                }
            });
        }
        convert(holder, getItem(position));
        if (position == getItemCount() - 1 && isLoadMore()) {
            mLoadingMore = true;
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    private boolean isLoadMore() {
        return mNextLoadEnable && !mLoadingMore && mRequestLoadMoreListener != null
                && pageSize != -1 && mData.size() >= pageSize;
    }

    /**
     * Replaces the list with the given instance (null gives an empty list) and redraws.
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoadingMore = false;
        // new data (a first page or a refresh) may be followed by more pages again
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
        }
        notifyDataSetChanged();
    }

    /**
     * @param pageSize   load-more is asked for only once the list holds at least this many items
     * @param isLoadMore whether more pages may be asked for
     */
    public void openLoadMore(int pageSize, boolean isLoadMore) {
        this.pageSize = pageSize;
        mNextLoadEnable = isLoadMore;
    }

    /**
     * Turns load-more on or off, keeping the page size already set.
     */
    public void openLoadMore(boolean isLoadMore) {
        mNextLoadEnable = isLoadMore;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /**
     * Ends a load-more round without new data.
     *
     * @param isNextLoad whether more pages may still be asked for
     */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Ends a load-more round: appends data to the adapter's list and redraws.
     *
     * @param isNextLoad whether more pages may still be asked for
     */
    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        mData.addAll(data);
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
