/*
 * Builds solid-colour rounded rectangles for a view's background or a LinearLayout's divider.
 */
package com.callaren.da.views.SegmentedControls;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

class RoundHelper {
    RoundHelper() {
    }

    static void makeRound(View view, @ColorInt int i, int i2, int i3) {
        BackgroundHelper.setBackground(view, getGradientDrawable(i, i2, i3));
    }

    /**
     * A null drawable gets a new rounded one in colour i. A GradientDrawable keeps its colour but
     * is resized in place to width i3 with radius i2. Any other drawable is set unchanged.
     */
    static void makeDividerRound(LinearLayout linearLayout, @ColorInt int i, int i2, int i3, Drawable drawable) {
        if (drawable != null) {
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setSize(i3, 0);
                gradientDrawable.setCornerRadius((float) i2);
                drawable = gradientDrawable;
            } else {
                linearLayout.setDividerDrawable(drawable);
                return;
            }
        } else {
            drawable = getGradientDrawable(i, i2, i3);
        }
        linearLayout.setDividerDrawable(drawable);
    }

    private static GradientDrawable getGradientDrawable(@ColorInt int i, int i2, int i3) {
        // Both gradient stops share colour i, so the fill is solid. Shape 0 is RECTANGLE, and
        // setSize makes i3 the intrinsic width with height 0, the width LinearLayout reads for its
        // divider.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{i, i});
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius((float) i2);
        gradientDrawable.setSize(i3, 0);
        return gradientDrawable;
    }
}
