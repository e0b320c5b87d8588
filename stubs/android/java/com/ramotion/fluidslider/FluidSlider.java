/*
 * Stand-in for the unserved FluidSlider library: a slider bar with a round bubble at the current
 * position (0..1) that shows the bubble text, and the end text at the bar's right end. Dragging
 * the bubble moves it; a tap elsewhere on the bar glides it there over the set duration. Each move
 * by the user tells the position listener (a Kotlin Function1) the new position; setPosition()
 * moves the bubble without telling it.
 */
package com.ramotion.fluidslider;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The bubble's centre stays radius() (half the height) from either end, so position 0..1 maps
 * linearly onto the width minus the height. On a 300×48 view, position 0.5 puts it at x=150. A
 * press inside the bubble starts a drag. A press elsewhere starts a glide animator, and every step
 * of it goes through moveTo, so the listener hears each position along the way. A new press
 * cancels the glide.
 */
public class FluidSlider extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;
    private long duration = 300;
    private String bubbleText;
    private String endText;
    private float position = 0.5f;
    private Function1<? super Float, Unit> positionListener;
    private boolean dragging;
    private ValueAnimator glide;

    public FluidSlider(Context context) {
        this(context, null);
    }

    public FluidSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FluidSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setBubbleText(String bubbleText) {
        this.bubbleText = bubbleText;
        invalidate();
    }

    public String getBubbleText() {
        return bubbleText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
        invalidate();
    }

    public void setPosition(float position) {
        this.position = Math.max(0f, Math.min(1f, position));
        invalidate();
    }

    public void setPositionListener(Function1<? super Float, Unit> positionListener) {
        this.positionListener = positionListener;
    }

    private float radius() {
        return getHeight() / 2f;
    }

    private float bubbleX() {
        return radius() + position * (getWidth() - 2 * radius());
    }

    private float positionAt(float x) {
        float track = getWidth() - 2 * radius();
        return track <= 0 ? 0f : Math.max(0f, Math.min(1f, (x - radius()) / track));
    }

    private void moveTo(float newPosition) {
        setPosition(newPosition);
        if (positionListener != null) {
            positionListener.invoke(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (glide != null) {
                    glide.cancel();
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = Math.abs(event.getX() - bubbleX()) <= radius();
                if (!dragging) {
                    glide = ValueAnimator.ofFloat(position, positionAt(event.getX()));
                    glide.setDuration(duration);
                    glide.addUpdateListener(a -> moveTo((float) a.getAnimatedValue()));
                    glide.start();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(positionAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        float textOffset = -(paint.descent() + paint.ascent()) / 2f;
        bar.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.rgb(0x67, 0x3A, 0xB7));
        canvas.drawRoundRect(bar, r, r, paint);
        if (endText != null) {
            paint.setColor(Color.WHITE);
            canvas.drawText(endText, getWidth() - r - paint.measureText(endText) / 2f + r / 2f, r + textOffset, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(bubbleX(), r, r * 0.85f, paint);
        if (bubbleText != null) {
            paint.setColor(Color.rgb(0x21, 0x21, 0x21));
            canvas.drawText(bubbleText, bubbleX(), r + textOffset, paint);
        }
    }
}
