package com.callaren.da.customviews.chipcloud;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Look and behaviour of the chips a ChipCloud adds. Every setter returns this config.
 */
public class ChipCloudConfig {

    ChipCloud.SelectMode selectMode = ChipCloud.SelectMode.multi;
    int checkedChipColor = Color.parseColor("#D81B60");
    int checkedTextColor = Color.WHITE;
    int uncheckedChipColor = Color.parseColor("#E0E0E0");
    int uncheckedTextColor = Color.BLACK;
    boolean showClose;
    int closeColor;
    Typeface typeface;
    boolean useInsetPadding = true;

    public ChipCloudConfig selectMode(ChipCloud.SelectMode selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public ChipCloudConfig checkedChipColor(int color) {
        checkedChipColor = color;
        return this;
    }

    public ChipCloudConfig checkedTextColor(int color) {
        checkedTextColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedChipColor(int color) {
        uncheckedChipColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedTextColor(int color) {
        uncheckedTextColor = color;
        return this;
    }

    /**
     * Gives each chip a close mark in this colour; tapping it removes the chip.
     */
    public ChipCloudConfig showClose(int color) {
        showClose = true;
        closeColor = color;
        return this;
    }

    public ChipCloudConfig typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    /**
     * true pads the chips more widely inside.
     */
    public ChipCloudConfig useInsetPadding(boolean useInsetPadding) {
        this.useInsetPadding = useInsetPadding;
        return this;
    }
}
