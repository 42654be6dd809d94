/*
 * Banner of full-width images in a ViewPager with a "current/total" label. setData copies the
 * URLs, rebuilds every page and moves to the first real page. The page listener turns each
 * selection into a real index for onIndicatorChanged and, in cycle mode, swaps a settled padded
 * end page for the page it copies. getRealPosition and getRealCount hide the two padding pages
 * from the indicator and the click listener. Subclasses change the layout and the indicator by
 * overriding getLayoutId and onIndicatorChanged.
 */
package com.zenrino.wir.ugoproject.widget.TopBannerView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 加页码（如 2/3）。
 * For endless cycling the caller pads the list as [last, a, b, c, first] and calls
 * setCycle(true); when a padded end page settles, the pager jumps without animation to the real
 * page it copies. Entries are image paths on the server (or full URLs).
 */
public class CycleViewPagerP extends FrameLayout {

    /**
     * 图片服务器地址，接口只返回路径
     */
    protected static final String IMG_HOST = "http://api.travel-app.example";

    protected ViewPager mViewPager;
    protected TextView mTvIndicator;
    /**
     * Owned copy of the caller's list; in cycle mode it also holds the two padding entries.
     */
    protected List<String> mUrls = new ArrayList<>();
    protected boolean isCycle = false;
    protected ImageCycleViewListener mListener;
    private ImagePagerAdapter mAdapter;

    public CycleViewPagerP(Context context) {
        this(context, null);
    }

    public CycleViewPagerP(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleViewPagerP(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId is called from this constructor, so an override runs before the subclass's
        // own fields are initialized and must not depend on them.
        View.inflate(context, getLayoutId(), this);
        mViewPager = findViewById(R.id.vp_cycle);
        mTvIndicator = findViewById(R.id.tv_cycle_indicator);
        mAdapter = new ImagePagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onIndicatorChanged(getRealPosition(position), getRealCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The size check leaves lists of two or fewer pages alone, since they have no
                // padding to skip.
                if (state == ViewPager.SCROLL_STATE_IDLE && isCycle && mUrls.size() > 2) {
                    int current = mViewPager.getCurrentItem();
                    // 首尾的补位页换成它对应的真实页
                    if (current == 0) {
                        // Example with [c, a, b, c, a]: settling on 0 jumps to 3, and settling on
                        // 4 jumps to 1. Both jumps run without animation, so the swap isn't seen.
                        mViewPager.setCurrentItem(mUrls.size() - 2, false);
                    } else if (current == mUrls.size() - 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.view_cycle_viewpager;
    }

    /**
     * 是否循环（数据需首尾补位）
     */
    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    /**
     * 设置图片
     *
     * @param urls     图片地址，循环时已首尾补位
     * @param listener 点击监听，可为 null
     */
    public void setData(List<String> urls, ImageCycleViewListener listener) {
        mListener = listener;
        mUrls.clear();
        // A null list just empties the banner.
        if (urls != null) {
            mUrls.addAll(urls);
        }
        mAdapter.notifyDataSetChanged();
        // Page 1 is the first real image when the list is padded. The indicator is updated
        // directly because setCurrentItem reports no selection when the item doesn't change.
        int first = isCycle && mUrls.size() > 2 ? 1 : 0;
        mViewPager.setCurrentItem(first, false);
        onIndicatorChanged(getRealPosition(first), getRealCount());
    }

    /**
     * 不含补位页的图片数
     */
    protected int getRealCount() {
        // Five entries in cycle mode count as three images; two or fewer are taken as unpadded.
        return isCycle && mUrls.size() > 2 ? mUrls.size() - 2 : mUrls.size();
    }

    /**
     * 页码换算成真实图片下标：[c, a, b, c, a] 中 0 对应 c(2)，4 对应 a(0)
     */
    protected int getRealPosition(int position) {
        if (!isCycle || mUrls.size() <= 2) {
            return position;
        }
        int count = mUrls.size() - 2;
        if (position == 0) {
            return count - 1;
        } else if (position == mUrls.size() - 1) {
            return 0;
        }
        return position - 1;
    }

    /**
     * 页码指示，显示“当前/总数”，只有一张时隐藏
     */
    protected void onIndicatorChanged(int realPosition, int realCount) {
        if (mTvIndicator == null) {
            return;
        }
        if (realCount <= 1) {
            mTvIndicator.setVisibility(GONE);
        } else {
            mTvIndicator.setVisibility(VISIBLE);
            // realPosition is zero-based, so index 1 of 3 reads 2/3.
            mTvIndicator.setText((realPosition + 1) + "/" + realCount);
        }
    }

    protected String getFullUrl(String url) {
        // Values starting with http, https included, pass through unchanged; null and empty values
        // are returned as they are.
        if (url == null || url.length() == 0 || url.startsWith("http")) {
            return url;
        }
        // No separator is added, so a server path must bring its own leading slash.
        return IMG_HOST + url;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A fresh ImageView per page; pages are not reused, and destroyItem only removes them
            // from the container.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            final String url = mUrls.get(position);
            BitmapUtil.LoadImg(container.getContext(), getFullUrl(url), imageView);
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mListener != null) {
                        // The listener gets the stored path, not the host-prefixed URL, and the
                        // real index, so a padded copy reports the same index as the page it
                        // copies.
                        mListener.onImageClick(url, getRealPosition(position), v);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page after setData.
            return POSITION_NONE;
        }
    }

    /**
     * 图片点击监听
     */
    public interface ImageCycleViewListener {
        void onImageClick(String url, int position, View imageView);
    }
}
