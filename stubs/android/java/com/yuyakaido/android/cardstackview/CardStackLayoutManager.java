/*
 * Stand-in for the unserved CardStackView library's layout manager. It stacks the adapter's cards
 * on top of each other: the card at the top position is drawn on top, and up to visibleCount
 * cards are laid out, each one beneath a step smaller (scaleInterval). The top card follows a
 * drag (rotating up to maxDegree); let go beyond swipeThreshold of the view's size in one of the
 * allowed directions it flies out (a swipe), else it returns (a cancel). swipe() flies it out in
 * code with the SwipeAnimationSetting; rewind() brings the last swiped card back from the side it
 * left. A swipe advances the top position, a rewind goes back one, a new adapter starts at 0.
 * Every step is reported to the CardStackListener.
 */
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    /** Duration of the moves that finish a drag, and of a rewind. */
    private static final int SETTLE_DURATION = 200;

    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private Interpolator overlayInterpolator = new LinearInterpolator();
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();

    private int topPosition;
    private final Deque<Direction> swipedDirections = new ArrayDeque<>();
    private int appearedPosition = RecyclerView.NO_POSITION;
    /** Offset of the top card from its place. */
    private float dx;
    private float dy;
    private ValueAnimator animator;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    /** StackFrom.None, the only stacking the project uses, puts no offset between the cards. */
    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        requestLayout();
    }

    /** The offset step between cards when stacked from a side; StackFrom.None uses none. */
    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
        requestLayout();
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    /** AutomaticAndManual, the only method the project uses, lets both swipe() and drags swipe. */
    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    /** Shapes the ratio given to onCardDragging. */
    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        stopAnimation();
        removeAllViews();
        topPosition = 0;
        swipedDirections.clear();
        appearedPosition = RecyclerView.NO_POSITION;
        dx = 0;
        dy = 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        topPosition = Math.min(topPosition, count);
        int last = Math.min(count, topPosition + visibleCount) - 1;
        // The lowest card first, so that the top card is drawn last, over the others.
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        applyOffsets();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        if (topPosition < state.getItemCount() && appearedPosition != topPosition) {
            View top = findViewByPosition(topPosition);
            if (top != null) {
                appearedPosition = topPosition;
                listener.onCardAppeared(top, topPosition);
            }
        }
    }

    /** Whether the top card can be dragged now. */
    boolean canDrag() {
        return animator == null && topPosition < getItemCount();
    }

    /** Moves the top card by the given distance from where the drag began. */
    void drag(float x, float y) {
        if (!canDrag()) {
            return;
        }
        dx = canScrollHorizontal ? x : 0;
        dy = canScrollVertical ? y : 0;
        applyOffsets();
        reportDragging();
    }

    /** Ends a drag: a swipe when far enough in an allowed direction, else a cancel. */
    void release() {
        if (!canDrag() || (dx == 0 && dy == 0)) {
            return;
        }
        Direction direction = dragDirection();
        if (directions.contains(direction) && dragRatio() >= swipeThreshold) {
            swipeOut(direction, SETTLE_DURATION, new DecelerateInterpolator());
        } else {
            animateTo(0, 0, SETTLE_DURATION, new DecelerateInterpolator(), false, listener::onCardCanceled);
        }
    }

    void swipe() {
        if (canDrag()) {
            SwipeAnimationSetting setting = swipeAnimationSetting;
            swipeOut(setting.direction, setting.duration, setting.interpolator);
        }
    }

    void rewind() {
        if (animator != null || topPosition == 0) {
            return;
        }
        Direction from = swipedDirections.isEmpty() ? Direction.Left : swipedDirections.pop();
        topPosition--;
        dx = outsideX(from);
        dy = outsideY(from);
        requestLayout();
        animateTo(0, 0, SETTLE_DURATION, new DecelerateInterpolator(), false, listener::onCardRewound);
    }

    private void swipeOut(Direction direction, int duration, Interpolator interpolator) {
        animateTo(outsideX(direction), outsideY(direction), duration, interpolator, true, () -> {
            int position = topPosition;
            listener.onCardDisappeared(findViewByPosition(position), position);
            swipedDirections.push(direction);
            topPosition = position + 1;
            dx = 0;
            dy = 0;
            listener.onCardSwiped(direction);
            requestLayout();
        });
    }

    private float outsideX(Direction direction) {
        return direction == Direction.Left ? -1.5f * getWidth() : direction == Direction.Right ? 1.5f * getWidth() : 0;
    }

    private float outsideY(Direction direction) {
        return direction == Direction.Top ? -1.5f * getHeight() : direction == Direction.Bottom ? 1.5f * getHeight() : 0;
    }

    private void animateTo(float toX, float toY, int duration, Interpolator interpolator, boolean dragging, Runnable end) {
        final float fromX = dx;
        final float fromY = dy;
        ValueAnimator move = ValueAnimator.ofFloat(0f, 1f);
        move.setDuration(duration);
        move.setInterpolator(interpolator);
        move.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            dx = fromX + (toX - fromX) * f;
            dy = fromY + (toY - fromY) * f;
            applyOffsets();
            if (dragging) {
                reportDragging();
            }
        });
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                animator = null;
                end.run();
            }
        });
        animator = move;
        move.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
    }

    private Direction dragDirection() {
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? Direction.Left : Direction.Right;
        }
        return dy < 0 ? Direction.Top : Direction.Bottom;
    }

    /** How far the top card is off its place, as a part of the view's width or height. */
    private float dragRatio() {
        float rx = getWidth() == 0 ? 0 : Math.abs(dx) / getWidth();
        float ry = getHeight() == 0 ? 0 : Math.abs(dy) / getHeight();
        return Math.max(rx, ry);
    }

    private void reportDragging() {
        if (dx == 0 && dy == 0) {
            return;
        }
        float ratio = Math.min(1f, dragRatio() / swipeThreshold);
        listener.onCardDragging(dragDirection(), overlayInterpolator.getInterpolation(ratio));
    }

    /** Places the top card at its offset and scales the cards beneath toward their next step. */
    private void applyOffsets() {
        float progress = Math.min(1f, dragRatio() / swipeThreshold);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int level = getPosition(view) - topPosition;
            float scale = level <= 0 ? 1f : (float) Math.pow(scaleInterval, level - progress);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(level == 0 ? dx : 0);
            view.setTranslationY(level == 0 ? dy : 0);
            view.setRotation(level == 0 && getWidth() > 0 ? maxDegree * dx / getWidth() : 0);
        }
    }
}
