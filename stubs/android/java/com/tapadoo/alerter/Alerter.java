/*
 * Stand-in for the unserved Alerter library: shows a banner with a title and a text over the top of
 * the activity's window (added to its decor view), in the given background colour. It slides in,
 * stays 3 seconds and slides out; a tap on it hides it at once. A new alert replaces one still
 * showing.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class Alerter {
    private static final long DURATION = 3000;
    private static final long ANIMATION_DURATION = 300;
    private static final String TAG = "com.tapadoo.alerter.Alerter";

    private final Activity activity;
    private String title;
    private String text;
    private int backgroundColorRes;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        this.title = title;
        return this;
    }

    public Alerter setText(String text) {
        this.text = text;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    /**
     * Returns nothing in this stub, whereas the library's show() returns the Alert it puts on
     * screen.
     */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View old = decor.findViewWithTag(TAG);
        if (old != null) {
            decor.removeView(old);
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout banner = new LinearLayout(activity);
        banner.setTag(TAG);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setPadding(padding, padding + statusBarHeight(), padding, padding);
        banner.setBackgroundColor(backgroundColorRes != 0
                ? ContextCompat.getColor(activity, backgroundColorRes) : Color.DKGRAY);
        if (title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            banner.addView(titleView);
        }
        if (text != null) {
            TextView textView = new TextView(activity);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            banner.addView(textView);
        }
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        Runnable hide = () -> banner.animate().translationY(-banner.getHeight()).setDuration(ANIMATION_DURATION)
                .withEndAction(() -> decor.removeView(banner));
        banner.setOnClickListener(v -> {
            banner.removeCallbacks(hide);
            hide.run();
        });
        banner.post(() -> {
            banner.setTranslationY(-banner.getHeight());
            banner.animate().translationY(0).setDuration(ANIMATION_DURATION);
        });
        banner.postDelayed(hide, DURATION);
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
