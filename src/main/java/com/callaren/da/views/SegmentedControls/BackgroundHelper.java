/*
 * Sets a view's background drawable through one static call; passing null removes the background,
 * as SegmentedButtonGroup does.
 */
package com.callaren.da.views.SegmentedControls;

import android.graphics.drawable.Drawable;
import android.view.View;

class BackgroundHelper {
    private BackgroundHelper() {
    }

    static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
