/*
 * A plain View whose measured size is only its suggested minimum, resolved against the parent's
 * measure specs.
 */
package com.callaren.da.views.SegmentedControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundView extends View {
    public BackgroundView(Context context) {
        super(context);

    }

    public BackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    public BackgroundView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

    }

    @Override
    protected void onMeasure(int i, int i2) {
        // resolveSizeAndState yields the spec size under EXACTLY but the minimum otherwise: with a
        // minimum width of 0, EXACTLY 100 gives 100, while AT_MOST 100 gives 0.
        setMeasuredDimension(resolveSizeAndState(Math.max(0, getSuggestedMinimumWidth()), i, 0), resolveSizeAndState(Math.max(0, getSuggestedMinimumHeight()), i2, 0));
    }
}
