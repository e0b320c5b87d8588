/*
 * Stand-in for the unserved RecyclerRefreshLayout library's refresh indicator: a ring arc that
 * grows with the pull and spins while refreshing (driven by RecyclerRefreshLayout).
 */
package com.dinuscxj.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws a stroked arc whose sweep grows to 300 degrees with the pull progress. While refreshing,
 * it turns the arc once a second until setRefreshing(false) or detaching cancels the spin.
 */
public class RefreshView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator spin = ValueAnimator.ofFloat(0f, 360f);
    private float pullProgress;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(a -> invalidate());
    }

    /** How far the pull has come toward starting a refresh, 0..1. */
    void setPullProgress(float progress) {
        pullProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    void setRefreshing(boolean refreshing) {
        if (refreshing) {
            pullProgress = 1f;
            if (!spin.isStarted()) {
                spin.start();
            }
        } else {
            spin.cancel();
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        spin.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        Object value = spin.getAnimatedValue();
        float start = spin.isStarted() && value instanceof Float ? (Float) value : 0f;
        canvas.drawArc(oval, start - 90, 300 * pullProgress, false, paint);
    }
}
