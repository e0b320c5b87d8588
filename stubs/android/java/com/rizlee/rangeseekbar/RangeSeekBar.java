/*
 * Stand-in for the unserved RangeSeekBar (rizlee) library: a bar with two thumbs that pick a
 * whole-number range within 18..80 (the age bounds the app's filters default to). Dragging a
 * thumb (the nearer one to the touch) moves it, never past the other, and tells the real-time
 * listener the range on every change, through both of its overloads. setCurrentValues() sets the
 * range without telling the listener.
 */
package com.rizlee.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Values map linearly onto the span between the thumb centres at thumbRadius and width −
 * thumbRadius, and touch positions map back with rounding and clamping. On a press the nearer
 * thumb is taken; when both thumbs sit on one value, a press left of it takes the low thumb.
 * moveThumb() stops the dragged thumb at the other one and calls the listener only when the range
 * changed.
 */
public class RangeSeekBar extends View {
    private static final int MIN_VALUE = 18;
    private static final int MAX_VALUE = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int minSelected = MIN_VALUE;
    private int maxSelected = MAX_VALUE;
    private boolean draggingMin;
    private OnRangeSeekBarRealTimeListener listenerRealTime;

    public interface OnRangeSeekBarRealTimeListener {
        void onValuesChanging(int minValue, int maxValue);

        void onValuesChanging(float minValue, float maxValue);
    }

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(thumbRadius / 3f);
    }

    public void setListenerRealTime(OnRangeSeekBarRealTimeListener listenerRealTime) {
        this.listenerRealTime = listenerRealTime;
    }

    public void setCurrentValues(int minValue, int maxValue) {
        int low = clamp(Math.min(minValue, maxValue));
        int high = clamp(Math.max(minValue, maxValue));
        minSelected = low;
        maxSelected = high;
        invalidate();
    }

    private static int clamp(int value) {
        return Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
    }

    private float xOf(int value) {
        float track = getWidth() - 2 * thumbRadius;
        return thumbRadius + track * (value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE);
    }

    private int valueAt(float x) {
        float track = getWidth() - 2 * thumbRadius;
        if (track <= 0) {
            return MIN_VALUE;
        }
        return clamp(Math.round(MIN_VALUE + (x - thumbRadius) / track * (MAX_VALUE - MIN_VALUE)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                draggingMin = Math.abs(event.getX() - xOf(minSelected)) < Math.abs(event.getX() - xOf(maxSelected))
                        || (minSelected == maxSelected && event.getX() < xOf(minSelected));
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        int value = valueAt(x);
        int newMin = draggingMin ? Math.min(value, maxSelected) : minSelected;
        int newMax = draggingMin ? maxSelected : Math.max(value, minSelected);
        if (newMin == minSelected && newMax == maxSelected) {
            return;
        }
        minSelected = newMin;
        maxSelected = newMax;
        invalidate();
        if (listenerRealTime != null) {
            listenerRealTime.onValuesChanging(minSelected, maxSelected);
            listenerRealTime.onValuesChanging((float) minSelected, (float) maxSelected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (3 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, paint);
        paint.setColor(Color.rgb(0xE9, 0x1E, 0x63));
        canvas.drawLine(xOf(minSelected), cy, xOf(maxSelected), cy, paint);
        canvas.drawCircle(xOf(minSelected), cy, thumbRadius, paint);
        canvas.drawCircle(xOf(maxSelected), cy, thumbRadius, paint);
    }
}
