/*
 * Stand-in for the unserved PageIndicatorView library: a row of dots, one per page, with the
 * selected page's dot filled. setProgress(position, progress) moves the filled dot from the
 * selected page toward `position` (progress 0..1); at 1 that page becomes the selected one.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The filled dot is drawn at the fractional index selected + (target − selected) × progress, so
 * with selected 1, target 3 and progress 0.5 it sits over dot 2. setCount() clamps the selection
 * into range and resets any progress.
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selected;
    private int target;
    private float progress;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        selected = clamp(selected);
        target = selected;
        progress = 0;
        requestLayout();
        invalidate();
    }

    public void setProgress(int position, float progress) {
        target = clamp(position);
        this.progress = Math.max(0f, Math.min(1f, progress));
        if (this.progress >= 1f) {
            selected = target;
            this.progress = 0;
        }
        invalidate();
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float left = (getWidth() - rowWidth) / 2f + radius;
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * (2 * radius + spacing), cy, radius, paint);
        }
        if (count > 0) {
            float at = selected + (target - selected) * progress;
            paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
            canvas.drawCircle(left + at * (2 * radius + spacing), cy, radius, paint);
        }
    }
}
