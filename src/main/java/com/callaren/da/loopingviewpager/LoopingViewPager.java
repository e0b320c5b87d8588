/*
 * Adds wrap-around paging, indicator reports and timed auto-scroll to ViewPager, all run on the
 * main thread. Internally it works in pager positions, and converts them to list positions through
 * the adapter's getListPosition only when calling the indicator listener. One page-change listener
 * updates settledItem and scrollState; these decide the swipe direction and when a page counts as
 * settled. setAdapter starts a looping adapter on item 1 so the first real page shows first.
 * Without a LoopingPagerAdapter no indicator reports or copy jumps happen.
 */
package com.callaren.da.loopingviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager over a LoopingPagerAdapter. With an infinite adapter it wraps from the last page to
 * the first and back. It reports swipe progress and page changes in list positions (for a page
 * indicator), and after resumeAutoScroll it moves one page forward every interval.
 */
public class LoopingViewPager extends ViewPager {

    public interface IndicatorPageChangeListener {
        /**
         * progress runs from 0 to 1 as the page at selectingPosition comes into view; 1 means
         * fully shown.
         */
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    private IndicatorPageChangeListener indicatorPageChangeListener;
    /**
     * Bound to the main looper, so the auto-scroll Runnable always runs on the UI thread.
     */
    private final Handler autoScrollHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds between automatic page moves; 5000 is five seconds.
     */
    private int interval = 5000;
    private boolean autoScroll;
    /**
     * Pager position of the last settled page; onPageScrolled compares against it to tell a
     * forward swipe from a backward one.
     */
    private int settledItem;
    /**
     * onPageSelected settles at once only while this is idle, as for a jump without animation;
     * otherwise settling waits for the idle state.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With one page or none, a tick moves nothing and only reschedules.
            if (adapter != null && adapter.getCount() > 1) {
                LoopingPagerAdapter<?> looping = loopingAdapter();
                if (looping != null && looping.isLooping() && getCurrentItem() == adapter.getCount() - 1) {
                    // Still on the copy of the first page: move to the real one first.
                    setCurrentItem(1, false);
                }
                // Without looping, the last page wraps to 0 with an animated scroll back: 4 items,
                // on item 3, go to 0. With looping, 3 items (count 5) on item 3 go to 4, the
                // first-page copy, which the idle handler then swaps for item 1.
                int next = getCurrentItem() + 1;
                setCurrentItem(next < adapter.getCount() ? next : 0, true);
            }
            // Reschedules whether or not a page moved, so ticks continue until removeCallbacks.
            autoScrollHandler.postDelayed(this, interval);
        }
    };

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LoopingPagerAdapter<?> adapter = loopingAdapter();
                // An offset of 0 means the pager is resting on a page, which settle reports
                // instead.
                if (indicatorPageChangeListener == null || adapter == null || positionOffset == 0f) {
                    return;
                }
                // Settled on 2 and dragging forward, position stays 2 and page 3 is reported with
                // the growing offset. Dragging back, position becomes 1 and 1 - offset rises from
                // 0 as page 1 appears. The modulo only matters on the last pager item, where it
                // wraps to 0.
                if (position >= settledItem) {
                    // Moving forward: the next page comes in.
                    indicatorPageChangeListener.onIndicatorProgress(
                            adapter.getListPosition((position + 1) % adapter.getCount()), positionOffset);
                } else {
                    // Moving back: the previous page comes in.
                    indicatorPageChangeListener.onIndicatorProgress(adapter.getListPosition(position), 1f - positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                LoopingPagerAdapter<?> adapter = loopingAdapter();
                if (indicatorPageChangeListener != null && adapter != null) {
                    indicatorPageChangeListener.onIndicatorPageChange(adapter.getListPosition(position));
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state != SCROLL_STATE_IDLE) {
                    return;
                }
                LoopingPagerAdapter<?> adapter = loopingAdapter();
                if (adapter != null && adapter.isLooping()) {
                    // Settled on a copy: show the real page without animation.
                    int current = getCurrentItem();
                    // With 3 items (count 5), resting on 0 jumps to 3, the real last page, and
                    // resting on 4 jumps to 1.
                    if (current == 0) {
                        setCurrentItem(adapter.getListCount(), false);
                    } else if (current == adapter.getCount() - 1) {
                        setCurrentItem(1, false);
                    }
                }
                // Runs after any jump so that settledItem holds the real page, not the copy. The
                // jump's own onPageSelected may already have settled, so the same report can
                // arrive twice.
                settle();
            }
        });
    }

    /**
     * Records the page the pager rests on and reports it fully selected.
     */
    private void settle() {
        settledItem = getCurrentItem();
        LoopingPagerAdapter<?> adapter = loopingAdapter();
        // An empty adapter has no page to report.
        if (indicatorPageChangeListener != null && adapter != null && adapter.getCount() > 0) {
            indicatorPageChangeListener.onIndicatorProgress(adapter.getListPosition(settledItem), 1f);
        }
    }

    @Nullable
    private LoopingPagerAdapter<?> loopingAdapter() {
        PagerAdapter adapter = getAdapter();
        // Null for a plain PagerAdapter; this turns off indicator reports and copy jumps, but
        // auto-scroll still moves pages.
        return adapter instanceof LoopingPagerAdapter ? (LoopingPagerAdapter<?>) adapter : null;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        LoopingPagerAdapter<?> looping = loopingAdapter();
        // Item 1 is the first real page of a looping adapter; a non-looping one keeps the item
        // that super.setAdapter chose.
        if (looping != null && looping.isLooping()) {
            setCurrentItem(1, false);
        }
        settledItem = getCurrentItem();
    }

    /**
     * Number of real pages, for a page indicator.
     */
    public int getIndicatorCount() {
        LoopingPagerAdapter<?> adapter = loopingAdapter();
        return adapter == null ? 0 : adapter.getListCount();
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        indicatorPageChangeListener = listener;
    }

    /**
     * A running auto-scroll restarts, so the next move comes one full new interval later.
     */
    public void setInterval(int interval) {
        this.interval = interval;
        if (autoScroll) {
            resumeAutoScroll();
        }
    }

    public void resumeAutoScroll() {
        autoScroll = true;
        // Removing first leaves one pending Runnable however often this is called; the first move
        // comes after one interval.
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        autoScrollHandler.postDelayed(autoScrollRunnable, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks while detached but leaves autoScroll set, so onAttachedToWindow resumes
        // them.
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            resumeAutoScroll();
        }
    }
}
