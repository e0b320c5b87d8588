/*
 * Stand-in for the unserved SlideUp-Android library: slides a panel view into sight (show) and out
 * of it (hide), from the top or the bottom edge, and tells its listeners the slide (onSlide: 100
 * out of sight .. 0 in place) and the panel's visibility (VISIBLE on show, GONE once hidden). With
 * gestures on, dragging the panel toward its edge and letting go past a third of its height hides
 * it; less puts it back.
 */
package com.mancj.slideup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Moves the panel only through translationY. show() makes the panel VISIBLE, places it a full
 * height past its edge and animates it to 0. hide() animates it back past the edge and sets GONE
 * only when that animation ends. Each new slide cancels the running animator after removing its
 * listeners, so a hide that is cut off never sets GONE.
 */
public class SlideUp {
    private static final int DURATION = 300;

    /**
     * This stub's State holds only HIDDEN. The library's State also has SHOWED, so here a panel
     * can't be built to start in sight.
     */
    public enum State {
        HIDDEN
    }

    public interface Listener {
        interface Events extends Listener {
            void onSlide(float percent);

            void onVisibilityChanged(int visibility);
        }
    }

    private final View view;
    private final List<Listener> listeners;
    private final boolean fromTop;
    private final boolean loggingEnabled;
    private ValueAnimator animator;
    private float touchStartY;

    @SuppressLint("ClickableViewAccessibility")
    SlideUp(SlideUpBuilder builder) {
        view = builder.view;
        listeners = builder.listeners;
        fromTop = builder.startGravity == Gravity.TOP;
        loggingEnabled = builder.loggingEnabled;
        if (builder.startState == State.HIDDEN) {
            view.setVisibility(View.GONE);
        }
        if (builder.gesturesEnabled) {
            view.setOnTouchListener((v, event) -> onTouch(event));
        }
    }

    public void show() {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            notifyVisibility(View.VISIBLE);
            view.setTranslationY(hiddenOffset());
            view.post(() -> {
                // A panel never laid out had no height above, so it is put out of sight now.
                if (view.getTranslationY() == 0 && animator == null) {
                    view.setTranslationY(hiddenOffset());
                }
                slideTo(0, false);
            });
        } else {
            slideTo(0, false);
        }
    }

    public void hide() {
        if (view.getVisibility() == View.VISIBLE) {
            slideTo(hiddenOffset(), true);
        }
    }

    private float hiddenOffset() {
        return fromTop ? -view.getHeight() : view.getHeight();
    }

    private void slideTo(float target, boolean hideAtEnd) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(view.getTranslationY(), target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            view.setTranslationY((float) a.getAnimatedValue());
            notifySlide();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                animator = null;
                if (hideAtEnd) {
                    view.setVisibility(View.GONE);
                    notifyVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    private boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY() - view.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float moved = event.getRawY() - touchStartY;
                view.setTranslationY(fromTop ? Math.min(0, moved) : Math.max(0, moved));
                notifySlide();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(view.getTranslationY()) > view.getHeight() / 3f) {
                    hide();
                } else {
                    slideTo(0, false);
                }
                return true;
        }
        return false;
    }

    private void notifySlide() {
        float percent = view.getHeight() == 0 ? 0 : 100f * Math.abs(view.getTranslationY()) / view.getHeight();
        for (Listener listener : listeners) {
            if (listener instanceof Listener.Events) {
                ((Listener.Events) listener).onSlide(percent);
            }
        }
    }

    private void notifyVisibility(int visibility) {
        if (loggingEnabled) {
            Log.d("SlideUp", "visibility changed to " + (visibility == View.VISIBLE ? "VISIBLE" : "GONE"));
        }
        for (Listener listener : listeners) {
            if (listener instanceof Listener.Events) {
                ((Listener.Events) listener).onVisibilityChanged(visibility);
            }
        }
    }
}
