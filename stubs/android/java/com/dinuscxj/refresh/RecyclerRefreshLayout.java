/*
 * Stand-in for the unserved RecyclerRefreshLayout library: pull to refresh around one content
 * child (from the layout, e.g. a RecyclerView). When the content is scrolled to its top, pulling
 * down brings the refresh view (a RefreshView unless another is set) down from the top edge, the
 * content staying pinned; let go past the trigger distance it stays, spins and the
 * OnRefreshListener's onRefresh() is called, else it goes back. setRefreshing(false) puts it away;
 * setRefreshing(true) shows it spinning without calling the listener.
 */
package com.dinuscxj.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pulls a refresh view down over one pinned content child, but only once the content can't scroll
 * further up. A downward drag past the touch slop moves the view by half the finger's travel,
 * capped at twice a 64 dp trigger distance. Released at or past the trigger, the view animates to
 * that distance, spins and calls the listener; released short of it, the view animates back to
 * zero.
 */
public class RecyclerRefreshLayout extends ViewGroup {
    private static final int ANIMATION_DURATION = 200;

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** PINNED: the content stays in place and only the refresh view moves. */
    public enum RefreshStyle {
        PINNED
    }

    private final int touchSlop;
    private final float triggerDistance;
    private View refreshView;
    private OnRefreshListener onRefreshListener;
    private RefreshStyle refreshStyle = RefreshStyle.PINNED;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    /** How far the refresh view has come down from above the top edge. */
    private float offset;
    private ValueAnimator animator;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        triggerDistance = 64 * density;
        int size = (int) (40 * density);
        setRefreshView(new RefreshView(context), new LayoutParams(size, size));
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * The style is only stored and nothing here reads it, and PINNED is the only value, so this
     * layout always moves just the refresh view; the library's enum offers other styles that move
     * the content differently.
     */
    public void setRefreshStyle(RefreshStyle refreshStyle) {
        this.refreshStyle = refreshStyle;
    }

    public void setRefreshView(View view, ViewGroup.LayoutParams layoutParams) {
        if (refreshView != null) {
            removeView(refreshView);
        }
        refreshView = view;
        addView(refreshView, layoutParams);
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, false);
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        this.refreshing = refreshing;
        if (refreshView instanceof RefreshView) {
            ((RefreshView) refreshView).setRefreshing(refreshing);
        }
        animateOffset(refreshing ? triggerDistance : 0);
        if (refreshing && notify && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Drawn over the content, which the layout added after it.
        refreshView.bringToFront();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != refreshView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = content();
        if (content != null) {
            content.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        measureChild(refreshView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + content.getMeasuredWidth(),
                    getPaddingTop() + content.getMeasuredHeight());
        }
        int left = (getWidth() - refreshView.getMeasuredWidth()) / 2;
        refreshView.layout(left, -refreshView.getMeasuredHeight(), left + refreshView.getMeasuredWidth(), 0);
        applyOffset();
    }

    private void applyOffset() {
        refreshView.setTranslationY(offset);
        if (refreshView instanceof RefreshView && !refreshing) {
            ((RefreshView) refreshView).setPullProgress(offset / triggerDistance);
        }
    }

    private void animateOffset(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            applyOffset();
        });
        animator.start();
    }

    private boolean canPull() {
        View content = content();
        return isEnabled() && !refreshing && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (dragging || (canPull() && event.getY() - downY > touchSlop)) {
                    dragging = true;
                    // The pull gets harder the further it goes.
                    offset = Math.max(0, Math.min(2 * triggerDistance, (event.getY() - downY) / 2));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= triggerDistance) {
                        setRefreshing(true, true);
                    } else {
                        animateOffset(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
