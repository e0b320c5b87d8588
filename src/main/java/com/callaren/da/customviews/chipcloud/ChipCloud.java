/*
 * Builds chips into a caller-supplied ViewGroup and keeps its own list of them, so a close tap can
 * report the chip's place among those still present. addChips calls addChip once per label. Each
 * chip is a horizontal LinearLayout holding a label and an optional close mark. setChecked changes
 * selection and colours together. Padding, typeface, close mark and select mode are read from the
 * config when a chip is built; colours are read again on every toggle.
 */
package com.callaren.da.customviews.chipcloud;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds labelled chips to a container (a FlexboxLayout in this app). In multi mode a tap toggles a
 * chip between its checked and unchecked colours; in none mode chips only show. With showClose a
 * chip carries a close mark that removes it and reports its index and label to the delete listener.
 */
public class ChipCloud {

    public enum SelectMode {
        multi, none
    }

    /**
     * index is the chip's position in this cloud's own list at the moment of removal, counting
     * only chips not yet removed.
     */
    public interface ChipDeleteListener {
        void chipDeleted(int index, String label);
    }

    private final Context context;
    private final ViewGroup layout;
    private final ChipCloudConfig config;
    /**
     * Chips in add order, minus removed ones. Indexes here can differ from the layout's child
     * indexes if the layout holds other views.
     */
    private final List<View> chips = new ArrayList<>();
    /**
     * May stay null; a close tap still removes the chip, only without a report.
     */
    private ChipDeleteListener deleteListener;

    public ChipCloud(Context context, ViewGroup layout, ChipCloudConfig config) {
        this.context = context;
        this.layout = layout;
        this.config = config;
    }

    public void setDeleteListener(ChipDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * A null list throws NullPointerException; duplicate labels give separate chips.
     */
    public void addChips(List<String> labels) {
        for (String label : labels) {
            addChip(label);
        }
    }

    private void addChip(final String label) {
        final LinearLayout chip = new LinearLayout(context);
        chip.setOrientation(LinearLayout.HORIZONTAL);
        chip.setGravity(Gravity.CENTER_VERTICAL);
        // With inset padding the chip gets 16dp by 8dp; otherwise 10dp by 4dp.
        int padH = dp(config.useInsetPadding ? 16 : 10);
        int padV = dp(config.useInsetPadding ? 8 : 4);
        chip.setPadding(padH, padV, padH, padV);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        chip.setLayoutParams(params);

        final TextView text = new TextView(context);
        text.setText(label);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        if (config.typeface != null) {
            text.setTypeface(config.typeface);
        }
        chip.addView(text);

        if (config.showClose) {
            TextView close = new TextView(context);
            close.setText("\u2715");
            close.setTextColor(config.closeColor);
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            close.setPadding(dp(8), 0, 0, 0);
            close.setOnClickListener(v -> {
                // index is read before removal. Removing the middle of three chips reports 1, and
                // the former third chip then has index 1.
                int index = chips.indexOf(chip);
                chips.remove(chip);
                layout.removeView(chip);
                if (deleteListener != null) {
                    deleteListener.chipDeleted(index, label);
                }
            });
            chip.addView(close);
        }

        // Applies the unchecked colours at once; in none mode nothing ever changes them later.
        setChecked(chip, text, false);
        if (config.selectMode == SelectMode.multi) {
            // Only multi mode makes the chip toggle. The close mark has its own click listener, so
            // a tap on it removes the chip instead of toggling it.
            chip.setOnClickListener(v -> setChecked(chip, text, !chip.isSelected()));
        }
        chips.add(chip);
        layout.addView(chip);
    }

    private void setChecked(View chip, TextView text, boolean checked) {
        chip.setSelected(checked);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setColor(checked ? config.checkedChipColor : config.uncheckedChipColor);
        chip.setBackground(background);
        text.setTextColor(checked ? config.checkedTextColor : config.uncheckedTextColor);
    }

    private int dp(int value) {
        // Converts dp to pixels, then truncates to int: 16dp at density 1.5 is 24px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
