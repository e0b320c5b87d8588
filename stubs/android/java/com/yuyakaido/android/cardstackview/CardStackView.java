/*
 * Stand-in for the unserved CardStackView library's view: a RecyclerView meant for a
 * CardStackLayoutManager. It turns touch drags into drags of the top card, and swipe()/rewind()
 * hand on to the layout manager (see CardStackLayoutManager).
 */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * With any other layout manager, swipe(), rewind() and the touch handling here quietly do
     * nothing special, whereas the library's CardStackView accepts only a CardStackLayoutManager
     * and throws when given another.
     */
    public void swipe() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).swipe();
        }
    }

    public void rewind() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).rewind();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!(getLayoutManager() instanceof CardStackLayoutManager)) {
            return super.onInterceptTouchEvent(e);
        }
        track(e, (CardStackLayoutManager) getLayoutManager());
        return dragging || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!(getLayoutManager() instanceof CardStackLayoutManager)) {
            return super.onTouchEvent(e);
        }
        CardStackLayoutManager manager = (CardStackLayoutManager) getLayoutManager();
        track(e, manager);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return manager.canDrag();
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    manager.drag(e.getX() - downX, e.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    manager.release();
                }
                dragging = false;
                break;
        }
        return true;
    }

    /** Notes where a touch began, and when it has moved far enough to be a drag of the top card. */
    private void track(MotionEvent e, CardStackLayoutManager manager) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && manager.canDrag()
                && Math.hypot(e.getX() - downX, e.getY() - downY) > touchSlop) {
            dragging = true;
        }
    }
}
