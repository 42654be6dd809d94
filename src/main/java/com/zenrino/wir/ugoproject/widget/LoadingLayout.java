package com.zenrino.wir.ugoproject.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载状态布局：在内容、加载中、空数据、加载失败四种状态之间切换。
 * The children declared inside it in XML are the content; the three state views are added on
 * top of them when inflation finishes. Until a show call it shows the content.
 */
public class LoadingLayout extends FrameLayout {

    private static final String DEFAULT_EMPTY = "暂无数据";
    private static final String DEFAULT_ERROR = "加载失败，请检查网络后重试";

    private List<View> contentViews = new ArrayList<>();
    private View loadingView;
    private View emptyView;
    private View errorView;
    private TextView tvEmpty;
    private TextView tvError;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        loadingView = inflater.inflate(R.layout.layout_loading_progress, this, false);
        emptyView = inflater.inflate(R.layout.layout_loading_empty, this, false);
        errorView = inflater.inflate(R.layout.layout_loading_error, this, false);
        tvEmpty = emptyView.findViewById(R.id.tv_loading_empty);
        tvError = errorView.findViewById(R.id.tv_loading_error);
        addView(loadingView);
        addView(emptyView);
        addView(errorView);
        showContent();
    }

    /**
     * 加载中
     */
    public void showLoading() {
        show(loadingView);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        show(null);
    }

    /**
     * 空数据，显示默认提示
     */
    public void showEmpty() {
        showEmpty(DEFAULT_EMPTY);
    }

    /**
     * 空数据
     *
     * @param msg 提示文字
     */
    public void showEmpty(String msg) {
        if (tvEmpty != null) {
            tvEmpty.setText(msg);
        }
        show(emptyView);
    }

    /**
     * 加载失败，显示默认提示
     */
    public void showState() {
        showState(DEFAULT_ERROR);
    }

    /**
     * 加载失败
     *
     * @param errorMsg 错误信息，为空时显示默认提示
     */
    public void showState(String errorMsg) {
        if (tvError != null) {
            tvError.setText(errorMsg == null || errorMsg.length() == 0 ? DEFAULT_ERROR : errorMsg);
        }
        show(errorView);
    }

    /**
     * Shows one state view and hides the others; null shows the content instead.
     */
    private void show(View stateView) {
        if (loadingView == null) {
            // Created in code without inflation: nothing to switch yet.
            return;
        }
        for (View view : contentViews) {
            view.setVisibility(stateView == null ? VISIBLE : GONE);
        }
        loadingView.setVisibility(stateView == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(stateView == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(stateView == errorView ? VISIBLE : GONE);
    }
}
