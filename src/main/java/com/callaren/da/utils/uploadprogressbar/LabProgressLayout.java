/*
 * Draws a rounded bar in onDraw from two ints set through setMaxProgress and setCurrentProgress.
 * Each setter clamps its value and calls invalidate, so the next frame shows the change. onMeasure
 * takes the width from the parent and asks for a fixed height of four density-independent pixels.
 */
package com.callaren.da.utils.uploadprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin horizontal progress bar: a light track with a filled part of currentProgress / maxProgress
 * of its width. Progress above the maximum shows a full bar.
 */
public class LabProgressLayout extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int maxProgress = 100;
    private int currentProgress;

    public LabProgressLayout(Context context) {
        this(context, null);
    }

    public LabProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setColor(Color.parseColor("#D81B60"));
    }

    public void setMaxProgress(int maxProgress) {
        // A maximum of at least 1 keeps the division in onDraw away from zero.
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        // Clamped at the time of the call, e.g. 150 with a maximum of 100 stores 100, and -5
        // stores 0.
        this.currentProgress = Math.max(0, Math.min(currentProgress, maxProgress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (4 * getResources().getDisplayMetrics().density);
        // The width follows the parent's spec; the height asks for 4 dp, e.g. 12 px at density 3,
        // which resolveSize lowers to an AT_MOST limit or replaces with an EXACTLY size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives round ends; e.g. at 30 of 100 on a 200 px wide
        // view, the filled rect ends at x = 60.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        rect.right = getWidth() * (float) currentProgress / maxProgress;
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
