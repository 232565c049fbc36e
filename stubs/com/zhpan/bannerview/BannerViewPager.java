// Stand-in for BannerViewPager (zhpan): com.zhpan.bannerview.BannerViewPager, under the shrunk member names its
// callers use.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;
import com.zhpan.indicator.base.BaseIndicatorView;
import java.util.List;

/**
 * A banner: a ViewPager2 of the adapter's pages with an optional indicator at the bottom. It does not turn its
 * pages by itself (no auto play), so the lifecycle and loop settings have nothing to drive; the indicator sizes
 * and margins are kept by the indicator view the caller gives.
 */
public class BannerViewPager<T> extends FrameLayout {
    /** A tap on a page. */
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 pager;
    private BaseBannerAdapter<T> adapter;
    private BaseIndicatorView indicator;
    private OnPageClickListener pageClickListener;
    private int indicatorMarginBottom;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.onPageSelected(position);
            }
        });
    }

    public List<T> getData() {
        return adapter == null ? java.util.Collections.emptyList() : adapter.getData();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** Follows the page's lifecycle (to pause auto play, which this banner has not). */
    public BannerViewPager<T> rgJ(Lifecycle lifecycle) {
        return this;
    }

    /** Whether the pages loop; this banner ends at its last page. */
    public BannerViewPager<T> Xr9r(boolean canLoop) {
        return this;
    }

    /** Widths of the indicator's normal and checked slider. */
    public BannerViewPager<T> BCO(int normalWidth, int checkedWidth) {
        return this;
    }

    /** Gap between indicator sliders. */
    public BannerViewPager<T> zFx(int gap) {
        return this;
    }

    /** Margins of the indicator; the bottom one places it. */
    public BannerViewPager<T> SF0(int left, int top, int right, int bottom) {
        indicatorMarginBottom = bottom;
        return this;
    }

    /** Indicator style. */
    public BannerViewPager<T> f3v(int style) {
        return this;
    }

    /** The indicator view shown at the bottom. */
    public BannerViewPager<T> fyw(BaseIndicatorView indicatorView) {
        if (indicator != null) removeView(indicator);
        indicator = indicatorView;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = indicatorMarginBottom;
        addView(indicatorView, params);
        return this;
    }

    public BannerViewPager<T> SV4(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> vVx(ViewPager2.OnPageChangeCallback callback) {
        pager.registerOnPageChangeCallback(callback);
        return this;
    }

    public BannerViewPager<T> GB1(OnPageClickListener listener) {
        pageClickListener = listener;
        return this;
    }

    /** Builds the banner: the adapter goes on the pager; page taps go to the click listener. */
    public void NZkrf() {
        pager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (indicator != null) indicator.setPageSize(adapter.getItemCount());
                }
            });
        }
        View child = pager.getChildAt(0);
        if (child instanceof androidx.recyclerview.widget.RecyclerView) {
            ((androidx.recyclerview.widget.RecyclerView) child).addOnChildAttachStateChangeListener(
                    new androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener() {
                        @Override
                        public void onChildViewAttachedToWindow(View view) {
                            if (pageClickListener == null) return;
                            view.setOnClickListener(v -> pageClickListener.onPageClick(v, pager.getCurrentItem()));
                        }

                        @Override
                        public void onChildViewDetachedFromWindow(View view) {
                        }
                    });
        }
    }

    /** New pages. */
    public void Qi8(List<? extends T> list) {
        if (adapter != null) adapter.setData(list);
    }

    public void DRf(int item, boolean smoothScroll) {
        pager.setCurrentItem(item, smoothScroll);
    }
}
